/*
 * Queues ad channels per push type and initializes each queue one channel at a time. AddChannel
 * fills a shared static map from push type to a list of channels, and StartInit starts one chain
 * per push type. Each step of a chain takes the head of its list, removes it, and calls the
 * matching Init method on that channel's BaseChannel. The result listener then starts the next
 * step whether initialization succeeded or failed, so a chain ends only when its list is empty or
 * a listener never fires.
 */
package com.games.gp.sdks.ad.channel;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.share.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelManager {
    /**
     * Pending channels per push type, in the order they were added; InitNext consumes them from
     * the front, so a list is empty once its chain has finished.
     */
    private static HashMap<PushType, List<ChannelType>> maps = new HashMap<PushType, List<ChannelType>>();

    public static void AddChannel(PushType type, ChannelType channel) {
        Logger.e("AddChannel : " + channel + " , " + type);
        // For VIP users, interstitial, banner and pop banner channels are never queued, so those
        // types never initialize; Video, OpenAD and NativeAD channels are still accepted.
        if (AdSDKApi.IsVip() && (type == PushType.AD || type == PushType.Banner || type == PushType.PopBanner)) {
            return;
        }
        if (channel == ChannelType.Null) { //不支持的渠道
            return;
        }
        if (!maps.containsKey(type)) {
            maps.put(type, new ArrayList<ChannelType>());
        }
        // A channel already queued for this type is not added a second time.
        if (!maps.get(type).contains(channel)) {
            maps.get(type).add(channel);
        }
    }

    public static BaseChannel GetChannel(ChannelType type) {
        return type.Manager();
    }

    /**
     * Peeks at the head without removing it; returns Null for a type that was never added or whose
     * list is drained, which stops the chain in InitNext.
     */
    private static ChannelType GetNextChannel(PushType type) {
        if (!maps.containsKey(type)) {
            return ChannelType.Null;
        }
        if (maps.get(type).size() == 0) {
            return ChannelType.Null;
        }
        return maps.get(type).get(0);
    }

    private static void InitNext(final PushType _type) {
        final ChannelType channel = GetNextChannel(_type);
        if (channel == ChannelType.Null) {
            return;
        }
        Logger.e(channel + " [InitChannel]开始初始化 : " + channel + "(" + _type + ")");
        // Removal must come before the Init call: if a listener fires synchronously inside Init,
        // the re-entered InitNext has to see the next channel, not this one again. Example: the
        // Video list [gdt, oppo] becomes [oppo] and gdt initializes; its listener picks oppo, and
        // then the empty list yields Null and the chain stops.
        RemoveChannel(_type, channel);
        switch (_type) {
            case AD:
                GetChannel(channel).InitAd(new OnResultListener() {
                    @Override
                    public void OnResult(boolean success, Object value) {
                        Logger.i(channel + " [InitChannel]" + _type + " 插屏初始化结果: " + success);
                        InitNext(_type);
                    }
                });
                break;
            case Banner:
                GetChannel(channel).InitBanner(new OnResultListener() {
                    @Override
                    public void OnResult(boolean success, Object value) {
                        Logger.i(channel + " [InitChannel]" + _type + " Banner初始化结果: " + success);
                        InitNext(_type);
                    }
                });
                break;
            case PopBanner:
                GetChannel(channel).InitPopBanner(new OnResultListener() {
                    @Override
                    public void OnResult(boolean success, Object value) {
                        Logger.i(channel + " [InitChannel]" + _type + " PopBanner初始化结果: " + success);
                        InitNext(_type);
                    }
                });
                break;
            case Video:
                GetChannel(channel).InitVideo(new OnResultListener() {
                    @Override
                    public void OnResult(boolean success, Object value) {
                        Logger.i(channel + " [InitChannel]" + _type + " 视频初始化结果: " + success);
                        InitNext(_type);
                    }
                });
                break;
            case OpenAD:
                GetChannel(channel).InitOpenAd(new OnResultListener() {
                    @Override
                    public void OnResult(boolean success, Object value) {
                        Logger.i(channel + " [InitChannel]" + _type + " OpenAd初始化结果: " + success);
                        InitNext(_type);
                    }
                });
                break;
            case NativeAD:
                GetChannel(channel).InitNativeAd(new OnResultListener() {
                    @Override
                    public void OnResult(boolean success, Object value) {
                        Logger.i(channel + " [InitChannel]" + _type + " NativeAD初始化结果: " + success);
                        InitNext(_type);
                    }
                });
                break;
            // Any other push type stops the chain here, and the channel already removed is dropped
            // without being initialized.
            default:
                break;
        }
    }

    private static void RemoveChannel(PushType type, final ChannelType channel) {
        maps.get(type).remove(channel);
    }

    /**
     * The six chains are independent; each advances only as its own listeners fire, so this order
     * only decides which chain is started first. A second call does nothing for types whose lists
     * are already empty.
     */
    public static void StartInit() {
        InitNext(PushType.OpenAD);
        InitNext(PushType.NativeAD);
        InitNext(PushType.AD);
        InitNext(PushType.Video);
        InitNext(PushType.Banner);
        InitNext(PushType.PopBanner);
    }

}
