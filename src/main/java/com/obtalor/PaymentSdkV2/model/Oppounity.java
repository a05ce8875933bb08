/*
 * An activity built on Unity's player activity that, in portrait on devices reporting the
 * notch-screen feature, places the game view inside a black layout and shortens it from the top.
 * onCreate stores the activity in a static context before super.onCreate. getChannelpaysmall later
 * uses that context to load and cache a channel id. setContentView(View) chooses between wrapping
 * and plain display from orientation, hasSystemFeature and whether the channel id contains the
 * game id. onPause and onResume forward lifecycle events to GameCenterSDK.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.bin;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.a.b.c;
import com.fxlib.util.android.FAProperty;
import com.hanbing.wltc.han;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.nearme.game.sdk.GameCenterSDK;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Oppounity extends UnityPlayerActivity {
    private static Context mContext = null;
    public static String mChannelSmallname = "";
    /**
     * Reads a system property through reflection on android.os.SystemProperties, because that
     * class is not public API; any reflection failure is logged and the empty string is returned.
     */
    public static String get(String key) {
        String ret = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = {String.class};
            Method get = systemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = {key};
            // The receiver is null because SystemProperties.get is static.
            ret = (String) get.invoke(null, params);
        } catch (ClassNotFoundException e) {
            Log.e("error", "get error() ", e);
        } catch (NoSuchMethodException e) {
            Log.e("error", "get error() ", e);
        } catch (IllegalAccessException e) {
            Log.e("error", "get error() ", e);
        } catch (IllegalArgumentException e) {
            Log.e("error", "get error() ", e);
        } catch (InvocationTargetException e) {
            Log.e("error", "get error() ", e);
        }
        return ret;
    }
    /**
     * Lazily caches the channel id; an empty value, including one left by a failed load, is
     * reloaded on the next call. It needs mContext, so it must run after onCreate.
     */
    public static String getChannelpaysmall(){
        if(TextUtils.isEmpty(mChannelSmallname)){
            try {
                mChannelSmallname = FAProperty.getProperty(mContext, "oga").getProperty("channelId");

            }catch (Exception e){
                mChannelSmallname = "";
            }
        }
        return mChannelSmallname;
    }
    public int gethight(){
        // 取系统属性末两位作为刘海区高度
        String s = Oppounity.get("ro.oppo.screen.heteromorphism");
        if(!TextUtils.isEmpty(s)){
            try {
                // For a value ending in "80" this returns 80; a value shorter than two characters
                // or not ending in digits throws and yields 0.
                return Integer.parseInt(s.substring(s.length()-2, s.length()));
            }catch (Exception e){
                return 0;
            }
        }else{
            return 0;
        }
    }

    public boolean hasSystemFeature() {
        boolean val = false;
        try {
            PackageManager packageManager = getPackageManager();
            // Stays false if the PackageManager lookup throws.
            val = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return val;
    }



    @Override
    public void onCreate(Bundle bundle) {
        c.gsrjk(this);
        bin.onCreate(this);
        han.diaoyon(this);
        // Set before super.onCreate so that a setContentView call made during it already has a
        // context for the channel and game-id lookups.
        mContext = this;
        FALog.i("Oppounity onCreate");
        super.onCreate(bundle);
        FALog.i("Oppounity onCreate1");
    }


    @Override
    protected void onPause() {
        GameCenterSDK.getInstance().onPause();
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Forwarded after super.onResume, while onPause forwards before super.onPause.
        GameCenterSDK.getInstance().onResume(Oppounity.this);

    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        FALog.i("setContentView layoutResID");
    }


    @Override
    public void setContentView(View view) {
        FALog.i("setContentView");
        int orientation = getResources().getConfiguration().orientation;

            // Wrapping happens only in portrait, with the feature present, and when the cached
            // channel id does not contain the game id.
            if (orientation == Configuration.ORIENTATION_PORTRAIT && hasSystemFeature() && !getChannelpaysmall().contains(PaymentJoy.getgameid(mContext))) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // 如果当前方向为竖屏，则需要做特殊处理（防止游戏画面显示在刘海区）
            // 1、设置UnityPlayerActivity的父布局的背景色为黑色
            // 2、设置UnityPlayerActivity的缩小顶部刘海区的高度，防止渲染内容被刘海区遮挡
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout content = new RelativeLayout(this);
            // 将父布局的背景色设置为黑色
            content.setBackgroundColor(Color.BLACK);

            // 防止渲染内容被刘海区遮挡
            RelativeLayout.LayoutParams unityPlayerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (metrics.heightPixels - gethight()));
            unityPlayerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(unityPlayerParam);

            content.addView(view);
            // Calls the two-argument overload, so this method does not recurse.
            setContentView(content, rootParams);
        } else{
                super.setContentView(view);
        }
    }

}
