package com.games.gp.sdks.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fxlib.util.android.FAProperty;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.PushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * What the game calls: Init once with its Activity, then ShowAd, ShowVideo and ShowNativeAd. The
 * game learns results through its engine object (setting unity_object): OnAdLoaded,
 * OnAdCompletion and OnAdPlayError, each with "type,channel,id[,error]".
 */
public class AdSDKApi {
    private static final String CONFIG = "ad_res/config.txt";
    private static Context mContext;
    private static Properties mConfig = new Properties();
    private static HashMap<PushType, List<ChannelType>> mChannels = new HashMap<PushType, List<ChannelType>>();

    /**
     * Reads the ad settings from assets/ad_res/config.txt and starts every configured channel.
     */
    public static void Init(Activity activity) {
        Properties config = new Properties();
        try {
            config = FAProperty.getProperty(activity, CONFIG);
        } catch (Exception e) {
            Logger.e("广告配置读取失败: " + e.getMessage());
        }
        Init(activity, config);
    }

    /**
     * Registers the channels of each type (setting [type].channels, comma separated, in order)
     * and starts their init chains.
     */
    static void Init(Activity activity, Properties config) {
        mContext = activity;
        mConfig = config;
        for (PushType type : PushType.values()) {
            List<ChannelType> list = new ArrayList<ChannelType>();
            for (String name : GetConfig(type.name() + ".channels").split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    ChannelType channel = ChannelType.ParesType(name.trim());
                    ChannelManager.AddChannel(type, channel);
                    list.add(channel);
                }
            }
            mChannels.put(type, list);
        }
        ChannelManager.StartInit();
    }

    public static Context GetContext() {
        return mContext;
    }

    /**
     * A setting, trimmed; "" when missing.
     */
    public static String GetConfig(String key) {
        return mConfig.getProperty(key, "").trim();
    }

    /**
     * VIP users get no interstitial or banner ads (setting vip).
     */
    public static boolean IsVip() {
        return Boolean.parseBoolean(GetConfig("vip"));
    }

    /**
     * Shows an interstitial; false when no channel has one ready.
     */
    public static boolean ShowAd() {
        return Show(PushType.AD);
    }

    /**
     * Shows a rewarded video; false when no channel has one ready.
     */
    public static boolean ShowVideo() {
        return Show(PushType.Video);
    }

    /**
     * Shows a native ad over the Activity; false when no channel has one.
     */
    public static boolean ShowNativeAd() {
        return Show(PushType.NativeAD);
    }

    /**
     * The first ready ad of the type, channels in settings order, is shown on the UI thread.
     */
    private static boolean Show(final PushType type) {
        List<ChannelType> list = mChannels.containsKey(type) ? mChannels.get(type) : new ArrayList<ChannelType>();
        for (ChannelType channelType : list) {
            final BaseChannel channel = ChannelManager.GetChannel(channelType);
            for (int i = 0; i < channel.getAdParams(type).size(); i++) {
                if (channel.IsReady(i, type)) {
                    final int index = i;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == PushType.AD) {
                                channel.ShowAd(index);
                            } else if (type == PushType.Video) {
                                channel.ShowVideo(index);
                            } else {
                                channel.ShowNativeAd(index);
                            }
                        }
                    });
                    return true;
                }
            }
        }
        Logger.i(type + " 没有准备好的广告");
        return false;
    }
}
