package com.games.gp.sdks.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.channel.DefaultChannel;
import com.games.gp.sdks.ad.channel.OPPOManager;
import com.games.gp.sdks.ad.models.PushType;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AdSDKApiTest {
    private Activity activity;
    private int mark;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        mark();
    }

    /** Runs what the ad SDK posted to the main thread, such as finished loads. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void mark() {
        mark = UnityPlayer.getMessages().size();
    }

    /** Messages the game got since mark(), as "method:message". */
    private List<String> sent() {
        List<String> out = new ArrayList<String>();
        List<String[]> all = UnityPlayer.getMessages();
        for (String[] m : all.subList(mark, all.size())) {
            out.add(m[1] + ":" + m[2]);
        }
        return out;
    }

    private static Properties config(String... pairs) {
        Properties p = new Properties();
        for (String pair : pairs) {
            p.setProperty(pair.split("=")[0], pair.split("=", 2)[1]);
        }
        return p;
    }

    @Test
    public void startReadsSettingsAndLoadsEachType() {
        AdSDKApi.Init(activity);
        idle();
        assertSame(activity, AdSDKApi.GetContext());
        assertEquals(Arrays.asList("OnAdLoaded:NativeAD,oppo,218479", "OnAdLoaded:AD,oppo,218463",
                "OnAdLoaded:Video,oppo,218471"), sent());
        assertEquals("AdManager", UnityPlayer.getMessages().get(mark)[0]);
    }

    @Test
    public void channelLookupFallsBackToDefaultChannel() {
        AdSDKApi.Init(activity, config());
        assertEquals(ChannelType.oppo, ChannelType.ParesType("OPPO"));
        assertSame(OPPOManager.getInstance(), ChannelManager.GetChannel(ChannelType.oppo));
        // Known name, but no class and no code file: DefaultChannel, so it parses to Null.
        assertSame(DefaultChannel.GetInstance(), ChannelType.vivo.Manager());
        assertEquals(ChannelType.Null, ChannelType.ParesType("vivo"));
        // A channel's code file is named after the channel.
        ShadowLog.clear();
        assertSame(DefaultChannel.GetInstance(), ChannelType.sigmob.Manager());
        assertTrue(ShadowLog.getLogsForTag("AdSDK").stream().anyMatch(l -> l.msg.contains("ad_res/sigmob.dex")));
    }

    @Test
    public void unknownChannelNameParsesToNull() {
        assertEquals(ChannelType.Null, ChannelType.ParesType("nosuch"));
    }

    @Test
    public void initChainRunsEachChannelAndPassesTypesItLacks() {
        AdSDKApi.Init(activity, config("Video.channels=oppo,uu", "Banner.channels=oppo,uu",
                "oppo.Video=55", "uu.Video=77", "uu.Banner=78"));
        idle();
        // uu's banner is ready at once; oppo's video loads on the main thread, then the chain
        // goes on to uu's video.
        assertEquals(Arrays.asList("OnAdLoaded:Banner,uu,78", "OnAdLoaded:Video,oppo,55",
                "OnAdLoaded:Video,uu,77"), sent());
    }

    @Test
    public void chainMovesOnAfterFailedChannel() {
        AdSDKApi.Init(activity, config("AD.channels=oppo,uu", "uu.AD=66"));
        assertEquals(Arrays.asList("OnAdPlayError:AD,oppo,,no ad", "OnAdLoaded:AD,uu,66"), sent());
    }

    @Test
    public void vipSkipsInterstitialAndBannerButNotVideo() {
        AdSDKApi.Init(activity, config("vip=true", "AD.channels=oppo", "Banner.channels=uu",
                "Video.channels=oppo", "oppo.AD=41", "uu.Banner=42", "oppo.Video=43"));
        idle();
        assertEquals(Arrays.asList("OnAdLoaded:Video,oppo,43"), sent());
    }

    @Test
    public void isReadyOnlyOnceTheAdIsStored() {
        AdSDKApi.Init(activity, config("oppo.AD=900001"));
        final OPPOManager oppo = OPPOManager.getInstance();
        final List<Boolean> results = new ArrayList<Boolean>();
        assertFalse(oppo.IsReady(0, PushType.AD));
        oppo.InitAd((b, o) -> results.add(b));
        idle();
        assertEquals(Arrays.asList(true), results);
        assertTrue(oppo.IsReady(0, PushType.AD));
    }

    @Test
    public void interstitialCompletesThroughFirstReadyChannel() {
        AdSDKApi.Init(activity);
        idle();
        mark();
        assertTrue(AdSDKApi.ShowAd());
        assertEquals(Arrays.asList("OnAdCompletion:AD,oppo,218463"), sent());
    }

    @Test
    public void videoRewardsOnceAndLoadsTheNext() {
        AdSDKApi.Init(activity);
        idle();
        mark();
        assertTrue(AdSDKApi.ShowVideo());
        idle();
        assertEquals(Arrays.asList("OnAdCompletion:Video,oppo,218471", "OnAdLoaded:Video,oppo,218471"), sent());
        assertTrue(AdSDKApi.ShowVideo());
    }

    @Test
    public void eachIdPlaysItsOwnAdAndReloadsItAfterPlay() {
        AdSDKApi.Init(activity, config("AD.channels=oppo", "Video.channels=oppo", "oppo.AD=71,72", "oppo.Video=81,82"));
        idle();
        OPPOManager oppo = OPPOManager.getInstance();
        mark();
        oppo.ShowAd(0);
        oppo.ShowVideo(0);
        idle();
        oppo.ShowAd(0);
        oppo.ShowVideo(0);
        assertEquals(Arrays.asList("OnAdCompletion:AD,oppo,71", "OnAdCompletion:Video,oppo,81",
                "OnAdLoaded:AD,oppo,71", "OnAdLoaded:Video,oppo,81",
                "OnAdCompletion:AD,oppo,71", "OnAdCompletion:Video,oppo,81"), sent());
    }

    @Test
    public void nativeAdShowsOverActivityAndClosesOnClick() {
        AdSDKApi.Init(activity);
        mark();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int layers = content.getChildCount();
        assertTrue(AdSDKApi.ShowNativeAd());
        assertEquals(Arrays.asList("OnAdLoaded:NativeAD,oppo,218479", "OnAdCompletion:NativeAD,oppo,218479"), sent());
        ViewGroup layer = (ViewGroup) content.getChildAt(layers);
        TextView ad = (TextView) layer.getChildAt(0);
        assertEquals("AD", ad.getText().toString());
        ad.performClick();
        assertEquals(0, layer.getChildCount());
    }
}
