package com.games.gp.sdks;

import android.content.Context;

import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import dalvik.system.DexClassLoader;

/**
 * Loads ad channel implementations: from a class loader, or from a channel's own code file.
 */
public class PushManager {
    /**
     * The channel's singleton, from the static getInstance() of className. Throws when the class
     * is not there.
     */
    public static BaseChannel getInstace(ClassLoader classLoader, String className) throws Exception {
        Class<?> cls = Class.forName(className, true, classLoader);
        return (BaseChannel) cls.getMethod("getInstance").invoke(null);
    }

    /**
     * A class loader over the channel's code file assets/ad_res/[name].dex, copied out of the apk
     * first. Throws when the app ships no such file.
     */
    public static ClassLoader tryLoadDex(String name) throws Exception {
        Context context = AdSDKApi.GetContext();
        InputStream in = context.getAssets().open("ad_res/" + name + ".dex");
        File dir = context.getDir("ad_dex", Context.MODE_PRIVATE);
        File file = new File(dir, name + ".dex");
        FileOutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
        Logger.i("loaddex " + file.getPath());
        return new DexClassLoader(file.getPath(), dir.getPath(), null, PushManager.class.getClassLoader());
    }
}
