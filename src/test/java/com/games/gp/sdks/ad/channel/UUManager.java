package com.games.gp.sdks.ad.channel;

import com.games.gp.sdks.ad.models.PushType;

/**
 * Test channel loaded for the name "uu" (ChannelType.uu names this class), a second channel for
 * the chain tests. It keeps BaseChannel's init: an ad is ready once its id is configured.
 */
public class UUManager extends BaseChannel {
    private static final UUManager Instance = new UUManager();

    public static UUManager getInstance() {
        return Instance;
    }

    @Override
    public ChannelType GetChannel() {
        return ChannelType.uu;
    }

    @Override
    public boolean HasAdType(PushType type) {
        return true;
    }
}
