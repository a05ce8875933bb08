package com.games.gp.sdks.ad.models;

/**
 * Ad types. Null is no type.
 */
public enum PushType {
    /**
     * 插屏
     */
    AD,
    Banner,
    PopBanner,
    /**
     * 激励视频
     */
    Video,
    /**
     * 开屏
     */
    OpenAD,
    /**
     * 原生
     */
    NativeAD,
    Null
}
