/*
 * Names each supported ad channel and ties it to the class that implements it. Each constant pairs
 * a short channel name with the fully qualified name of a BaseChannel subclass. Manager resolves
 * that class on demand, first through this enum's class loader and then through a loader from
 * PushManager.tryLoadDex, and caches each instance it gets in a static map keyed by class name.
 * When neither loader yields an instance, DefaultChannel's instance stands in. ParesType uses that
 * fallback to turn a configured name whose code cannot be loaded into Null.
 */
package com.games.gp.sdks.ad.channel;

import android.text.TextUtils;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.PushManager;

import java.util.HashMap;
import java.util.Locale;

public enum ChannelType {
    /**
     * 默认空渠道
     */
    Null("", ""),

    /**
     * GMG广告渠道
     */
    gmg("gmg", "com.games.gp.sdks.ad.channel.mobigame.MobiGameManager"),
    /**
     * Vivo广告渠道
     */
    vivo("vivo", "com.games.gp.sdks.ad.channel.VIVOManager"),
    /**
     * 腾讯广点通广告渠道
     */
    gdt("gdt", "com.games.gp.sdks.ad.channel.GDTManager"),

    /**
     * 乐逗广告渠道
     */
    ledou("ledou", "com.games.gp.sdks.ad.channel.MOBGIManager"),
    /**
     * UC广告渠道
     */
    uc("uc", "com.games.gp.sdks.ad.channel.UCManager"),
    /**
     * 金立广告渠道
     */
    jinli("jinli", "com.games.gp.sdks.ad.channel.JINLIManager"),
    /**
     * Lenovo广告渠道
     */
    lenovo("lenovo", "com.games.gp.sdks.ad.channel.LENOVOManager"),
    /**
     * 小米广告渠道
     */
    mi("mi", "com.games.gp.sdks.ad.channel.MIManager"),
    /**
     * 安智广告渠道
     */
    anzhi("anzhi", "com.games.gp.sdks.ad.channel.ANZHIManager"),
    /**
     * 百度广告渠道
     */
    baidu("baidu", "com.games.gp.sdks.ad.channel.BAIDUManager"),
    /**
     * OPPO广告渠道
     */
    oppo("oppo", "com.games.gp.sdks.ad.channel.OPPOManager"),
    /**
     * Yumi广告渠道
     */
    yumi("yumi", "com.games.gp.sdks.ad.channel.YUMIManager"),
    /**
     * Jd广告渠道
     */
    jd("jd", "com.games.gp.sdks.ad.channel.JDManager"),
    /**
     * Q360广告渠道
     */
    qihoo("qihoo", "com.games.gp.sdks.ad.channel.Q360Manager"),
    /**
     * UU广告渠道
     */
    uu("uu", "com.games.gp.sdks.ad.channel.UUManager"),
    /**
     * DoMob广告渠道
     */
    domob("domob", "com.games.gp.sdks.ad.channel.DOMOBManager"),
    /**
     * TUIA广告渠道
     */
    tuia("tuia", "com.games.gp.sdks.ad.channel.TUIAManager"),
    /**
     * MEIZU广告渠道
     */
    meizu("meizu", "com.games.gp.sdks.ad.channel.MEIZUManager"),
    /**
     * MOBVISTA广告渠道
     */
    mobvista("mobvista", "com.games.gp.sdks.ad.channel.MOBVISTAManager"),
    /**
     * SIGMOB广告渠道
     */
    sigmob("sigmob", "com.games.gp.sdks.ad.channel.SIGMOBManager"),

    /**
     * TOUTIAO广告渠道
     */
    toutiao("toutiao", "com.games.gp.sdks.ad.channel.TTManager"),

    /**
     * KUBI广告渠道
     */
    kubi("kubi", "com.games.gp.sdks.ad.channel.KUBIManager"),

    /**
     * M4399广告渠道
     */
    m4399("m4399", "com.games.gp.sdks.ad.channel.M4399Manager")

    ;

    /**
     * Loaded channel instances shared by all constants and keyed by class name; only successful
     * loads are stored, so a loaded implementation is reused on later calls.
     */
    private static HashMap<String, BaseChannel> channels = new HashMap<String, BaseChannel>();
    private String _name = "";
    private String _clsName = "";

    private ChannelType(String name, String clsName) {
        _name = name;
        _clsName = clsName;
    }

    /**
     * Lowercasing uses the root locale, and the result must equal a constant name exactly.
     * Unknown names give Null, and the exception is only printed.
     */
    public static ChannelType ParesType(String name) {
        ChannelType type = ChannelType.Null;
        try {
            type = ChannelType.valueOf(name.toLowerCase(Locale.ROOT));
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Comparing with the default instance makes parsing load the channel code. A name such as
        // "OPPO" becomes oppo, but yields Null if neither loader can provide OPPOManager. A null
        // name throws inside the try and also yields Null.
        return type.Manager() == DefaultChannel.GetInstance() ? ChannelType.Null : type;
    }

    public String GetName() {
        return _name;
    }

    /**
     * Returns the cached instance when there is one; otherwise it tries the two loaders in order,
     * caches a non-null result and falls back to DefaultChannel.
     */
    public BaseChannel Manager() {
        BaseChannel rt = null;
        if (channels.containsKey(_clsName)) {
            rt = channels.get(_clsName);
        } else {
            Logger.i("start loaddex=" + _clsName);
            // Null has no class name, so it skips both attempts and ends with the default
            // instance.
            if (rt == null && !TextUtils.isEmpty(_clsName)) {
                try {
                    // First attempt: the class is looked up by name through the loader that loaded
                    // this enum.
                    rt = PushManager.getInstace(getClass().getClassLoader(), _clsName);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (rt == null) {
                    try {
                        // Second attempt, made only if the first gave nothing: the loader comes
                        // from PushManager.tryLoadDex for the short channel name.
                        rt = PushManager.getInstace(PushManager.tryLoadDex(_name), _clsName);
                    } catch (Exception exs) {
                        Logger.i(_clsName + " Exception:" + exs.getMessage());
                        exs.printStackTrace();
                    }
                }
            }

            if (rt != null) {
                channels.put(_clsName, rt);
            }

            // The fallback is not cached, so every call for a channel that cannot be loaded
            // repeats both attempts and their logging.
            if (rt == null) {
                rt = DefaultChannel.GetInstance();
            }
        }
        return rt;
    }
}
