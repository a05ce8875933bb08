package com.games.gp.sdks.ad.channel;

import android.app.Activity;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.share.OnResultListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of every ad channel. The Init methods start one ad type and call their listener once, on
 * the first OnAdLoaded or OnAdPlayError of that type. Results also go to the game's engine
 * object. The defaults describe a channel that loads nothing ahead: an ad is ready as soon as its
 * id is configured. With no ad type (HasAdType false) and no ids it plays nothing.
 */
public abstract class BaseChannel {
    private final HashMap<PushType, OnResultListener> listeners = new HashMap<PushType, OnResultListener>();

    public void InitAd(OnResultListener listener) {
        Init(PushType.AD, listener);
    }

    public void InitBanner(OnResultListener listener) {
        Init(PushType.Banner, listener);
    }

    public void InitPopBanner(OnResultListener listener) {
        Init(PushType.PopBanner, listener);
    }

    public void InitVideo(OnResultListener listener) {
        Init(PushType.Video, listener);
    }

    public void InitOpenAd(OnResultListener listener) {
        Init(PushType.OpenAD, listener);
    }

    public void InitNativeAd(OnResultListener listener) {
        Init(PushType.NativeAD, listener);
    }

    private void Init(PushType type, OnResultListener listener) {
        // A type the channel does not have answers at once, so the next channel starts.
        if (!HasAdType(type)) {
            logI(type + " 不支持");
            listener.OnResult(false, "");
            return;
        }
        synchronized (listeners) {
            listeners.put(type, listener);
        }
        switch (type) {
            case AD:
                DoInitAdLogic();
                break;
            case Banner:
            case PopBanner:
                DoInitBannerLogic(type);
                break;
            case Video:
                DoInitVideoLogic();
                break;
            case OpenAD:
                DoInitOpenAdLogic();
                break;
            default:
                DoInitNativeAdLogic();
                break;
        }
    }

    protected void DoInitAdLogic() {
        ReportConfigured(PushType.AD);
    }

    protected void DoInitBannerLogic(PushType type) {
        ReportConfigured(type);
    }

    protected void DoInitVideoLogic() {
        ReportConfigured(PushType.Video);
    }

    protected void DoInitOpenAdLogic() {
        ReportConfigured(PushType.OpenAD);
    }

    protected void DoInitNativeAdLogic() {
        ReportConfigured(PushType.NativeAD);
    }

    /**
     * For a type loaded only when shown: loaded if the first id is ready, failed otherwise.
     */
    private void ReportConfigured(PushType type) {
        if (IsReady(0, type)) {
            OnAdLoaded(type, getAdParam(0, type));
        } else {
            OnAdPlayError(type, getAdParam(0, type), "no ad");
        }
    }

    public ChannelType GetChannel() {
        return ChannelType.Null;
    }

    public boolean HasAdType(PushType type) {
        return false;
    }

    public boolean CanPlay(int index, PushType type) {
        return !"".equals(getAdParam(index, type));
    }

    public boolean IsReady(int index, PushType type) {
        return CanPlay(index, type);
    }

    /**
     * Whether the outside SDK the channel needs is in the app; the base needs none.
     */
    public boolean ishascode() {
        return true;
    }

    public void ShowAd(int index) {
        logI("ShowAd " + getAdParam(index, PushType.AD));
    }

    public void ShowVideo(int index) {
        logI("ShowVideo " + getAdParam(index, PushType.Video));
    }

    public void ShowNativeAd(int index) {
        logI("ShowNativeAd " + getAdParam(index, PushType.NativeAD));
    }

    /**
     * The app id of this channel, setting [channel].appid.
     */
    public String getAppId() {
        return AdSDKApi.GetConfig(GetChannel().name() + ".appid");
    }

    /**
     * The ad ids of one type, setting [channel].[type], comma separated; empty entries are kept.
     */
    public List<String> getAdParams(PushType type) {
        String value = AdSDKApi.GetConfig(GetChannel().name() + "." + type.name());
        List<String> ids = new ArrayList<String>();
        if (!"".equals(value)) {
            for (String id : value.split(",", -1)) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * The ad id at index in a type's list, "" past the end.
     */
    public String getAdParam(int index, PushType type) {
        List<String> ids = getAdParams(type);
        return index < ids.size() ? ids.get(index) : "";
    }

    protected void OnAdLoaded(PushType type, String id) {
        logI(type + " 加载成功 " + id);
        SendToGame("OnAdLoaded", type + "," + GetChannel().name() + "," + id);
        Report(type, true, id);
    }

    protected void OnAdPlayError(PushType type, String id, String msg) {
        logI(type + " 失败 " + id + " : " + msg);
        SendToGame("OnAdPlayError", type + "," + GetChannel().name() + "," + id + "," + msg);
        Report(type, false, id);
    }

    protected void OnAdCompletion(PushType type, String id) {
        logI(type + " 播放完成 " + id);
        SendToGame("OnAdCompletion", type + "," + GetChannel().name() + "," + id);
    }

    /**
     * Calls the type's Init listener, only the first time after its Init.
     */
    private void Report(PushType type, boolean success, String id) {
        OnResultListener listener;
        synchronized (listeners) {
            listener = listeners.remove(type);
        }
        if (listener != null) {
            listener.OnResult(success, id);
        }
    }

    private void SendToGame(String method, String message) {
        UnityPlayer.UnitySendMessage(AdSDKApi.GetConfig("unity_object"), method, message);
    }

    protected void logI(String msg) {
        Logger.i(GetChannel().name() + ": " + msg);
    }

    protected void doAdClickPlug() {
        logI("广告点击");
    }

    protected void showAdClickPlug(String channel, String adType) {
        logI("广告展示 " + channel + " 类型 " + adType);
    }

    protected Activity getActivity() {
        return (Activity) AdSDKApi.GetContext();
    }
}
