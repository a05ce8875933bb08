package com.games.gp.sdks.ad.channel;

/**
 * The channel used when a channel's code cannot be loaded. It keeps BaseChannel's defaults: no ad
 * type (HasAdType is false), no ids, so it plays nothing.
 */
public class DefaultChannel extends BaseChannel {
    private static final DefaultChannel Instance = new DefaultChannel();

    public static BaseChannel GetInstance() {
        return Instance;
    }
}
