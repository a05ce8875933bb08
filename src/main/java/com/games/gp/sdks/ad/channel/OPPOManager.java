/*
 * Serves ads from the OPPO mobile ad SDK as one BaseChannel. During channel initialization,
 * interstitials and rewarded videos are preloaded, one per configured id. When each ad object
 * finishes loading it is stored with Redis.setKey under its id, and IsReady and the show methods
 * look up that object by the id configured for the given index. Native template ads are loaded
 * only when ShowNativeAd is called; they appear in a full-screen layout added over the activity's
 * content, which the close listener removes. SDK listener events are passed on to the BaseChannel
 * callbacks for loaded, error, completion and click.
 */
package com.games.gp.sdks.ad.channel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushType;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeTempletAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import java.util.List;

public class OPPOManager extends BaseChannel {
    protected static final String TAG = "Untiy";
    private List<String> adIds = null;
    private List<String> videoIds = null;
    /**
     * Single shared instance created when the class loads; the constructor is private, so
     * getInstance is the way to reach it.
     */
    private static OPPOManager Instance = new OPPOManager();
    /**
     * Each initAd call overwrites this with its newest interstitial; ShowAd does not use it and
     * reads the ad stored under its id instead.
     */
    private InterstitialAd mInterstitialAd;
    private NativeTempletAd mNativeTempletAd;
    private INativeTempletAdView mINativeTempletAdView;
    private RewardVideoAd mRewardVideoAd;
    /**
     * Set by TryInit so the OPPO SDK is initialized at most once for this instance, whichever ad
     * type asks first.
     */
    private boolean isinit = false;
    private String minteractionId;
    /**
     * Full-screen container for the current native ad; showNativeAD replaces it on each show, and
     * the close listener removes whichever one is current.
     */
    private RelativeLayout mainLayout;

    private OPPOManager() {
    }

    /**
     * The ad and video init paths call this before creating ads, and banner init calls it
     * directly; it passes the app context and the app id from getAppId.
     */
    private void TryInit() {
        if (!isinit) {
            //首先需要对SDK进行初始化
            InitParams params = new InitParams.Builder().setDebug(true)                    //是否打开调试日志,建议灰度发布可以选择打开，正式版本清闭
                    .build();
            MobAdManager.getInstance().init(AdSDKApi.GetContext(), getAppId(), params);
            isinit = true;
        }
    }

    private PushType checkTypeUseAdId(String adId) {
        if (adIds == null || videoIds == null || TextUtils.isEmpty(adId)) {
            return PushType.Video;
        }

        if (adIds.contains(adId)) {
            return PushType.AD;
        } else if (videoIds.contains(adId)) {
            return PushType.Video;
        } else {
            return PushType.Null;
        }
    }

    /**
     * An index can play when its configured id is not the empty string; no loading state is
     * checked here.
     */
    @Override
    public boolean CanPlay(int index, PushType type) {
        return !"".equals(getAdParam(index, type));
    }

    /**
     * An empty id list reports an error with an empty id and returns before the SDK is touched.
     * Otherwise each non-empty id gets its own interstitial: ids [a, "", b] load two ads, stored
     * under a and b once ready.
     */
    @Override
    protected void DoInitAdLogic() {
        final List<String> ids = getAdParams(PushType.AD);
        if (ids.size() == 0) {
            OnAdPlayError(PushType.AD, "", "no ad");
            return;
        }
        TryInit();
        for (int i = 0; i < ids.size(); i++) {
            String _id = ids.get(i);
            if (!"".equals(_id)) {
                initAd(_id);
            }
        }
    }

    /**
     * Banner types only initialize the SDK; no banner is created, and HasAdType reports Banner as
     * unsupported.
     */
    @Override
    protected void DoInitBannerLogic(PushType type) {
        TryInit();
    }

    /**
     * Follows the same pattern as DoInitAdLogic: one rewarded video per non-empty id, each stored
     * under its id when its onAdSuccess fires.
     */
    @Override
    protected void DoInitVideoLogic() {
        final List<String> ids = getAdParams(PushType.Video);
        if (ids.size() == 0) {
            OnAdPlayError(PushType.Video, "", "no video");
            return;
        }
        TryInit();
        for (int i = 0; i < ids.size(); i++) {
            String _id = ids.get(i);
            if (!"".equals(_id)) {
                initVideo(_id);
            }
        }
    }

    @Override
    public ChannelType GetChannel() {
        return ChannelType.oppo;
    }


    public static OPPOManager getInstance() {
        return Instance;
    }

    /**
     * Only AD, Video and NativeAD are reported as supported; every other type gives false.
     */
    @Override
    public boolean HasAdType(PushType type) {
        boolean rt = false;
        switch (type) {
            case AD:
            case Video:
            case NativeAD:
                rt = true;
                break;
            case Banner:
                break;
            default:
                break;
        }
        return rt;
    }

    /**
     * AD and Video count as ready once their load listener has stored an ad object under the
     * configured id. NativeAD is ready whenever an id is configured, because the native ad is
     * loaded only when ShowNativeAd runs.
     */
    @Override
    public boolean IsReady(int index, PushType type) {
        boolean b = false;
        if (CanPlay(index, type)) {
            final String adParam = getAdParam(index, type);
            switch (type) {
                case AD:
                    b = Redis.getKey(adParam) != null;
                    break;
                case Video:
                    b = Redis.getKey(adParam) != null;
                    break;
                case NativeAD:
                    b = true;
                    break;
                default:
                    break;
            }
        }
        return b;
    }

    @Override
    public void ShowAd(int index) {
        super.ShowAd(index);
        if (!IsReady(index, PushType.AD)) {
            logI("插屏没有准备好");
            return;
        }


        // Shows the object that onAdReady stored for this id; onAdClose later reloads that same
        // object.
        InterstitialAd interstitialAd = (InterstitialAd) Redis.getKey(getAdParam(index, PushType.AD));
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }

    }

    @Override
    public void ShowNativeAd(int index) {
        super.ShowNativeAd(index);
        if (!IsReady(index, PushType.NativeAD)) {
            logI("原生没有准备好");
            return;
        }
        // Each call creates and loads a new native ad; it appears only when onAdSuccess fires and
        // calls showNativeAD.
        final String nativeId = getAdParam(index, PushType.NativeAD);
        Logger.i("initNative =" + nativeId);
        initNative(nativeId);


    }

    @Override
    public void ShowVideo(int index) {
        super.ShowVideo(index);
        if (!IsReady(index, PushType.Video)) {
            logI("视频没有准备好");
            return;
        }


        RewardVideoAd rewardVideoAd = (RewardVideoAd) Redis.getKey(getAdParam(index, PushType.Video));
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd();
        }

    }

    /**
     * True only when the OPPO SDK class can be found by name, which tells callers whether the SDK
     * is present in the build.
     */
    @Override
    public boolean ishascode() {
        boolean hascode;
        try {
            Class.forName("com.oppo.mobad.api.MobAdManager");
            hascode = true;
        } catch (Exception e) {
            e.printStackTrace();
            hascode = false;
        }
        return hascode;
    }

    /**
     * Creates an interstitial for one id and starts loading it. The ad is stored under the id only
     * in onAdReady, which is what makes IsReady true for that id; a failure reports an error and
     * stores nothing.
     */
    private void initAd(final String interactionId) {

        final InterstitialAd interstitialAd = new InterstitialAd(AdSDKApi.GetContext(), interactionId);
        mInterstitialAd = interstitialAd;
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdClick() {
                Logger.i("onAdClick");
                doAdClickPlug();
            }

            @Override
            public void onAdClose() {
                Logger.i("onAdClose");
                // Closing an interstitial reports completion and reloads the same ad, which
                // onAdReady stores again.
                OnAdCompletion(PushType.AD, interactionId);
                interstitialAd.loadAd();
            }

            @Override
            public void onAdFailed(String msg) {
                Logger.i("onAdFailed  argo=" + msg);
                OnAdPlayError(PushType.AD, interactionId, msg);
            }

            @Override
            public void onAdReady() {
                Logger.i("onAdReady");
                OnAdLoaded(PushType.AD, interactionId);
                Redis.setKey(interactionId, interstitialAd);
            }

            @Override
            public void onAdShow() {
                Logger.i("onAdShow");
                showAdClickPlug("OPPO", "1");
            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * Builds a native template ad for the given id and loads it; onAdSuccess keeps only the first
     * returned view and shows it at once.
     */
    private void initNative(final String nativeId) {
        mNativeTempletAd = new NativeTempletAd(getActivity(),
                nativeId,
                null,
                new INativeTempletAdListener() {
                    @Override
                    public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                        Logger.i("onAdClick");
                    }

                    @Override
                    public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                        Logger.i("onAdClose");
                        // Clears the container's content and takes the container off the
                        // activity.
                        mainLayout.removeAllViews();
                        ((ViewGroup) getActivity().findViewById(android.R.id.content)).removeView(mainLayout);
                    }

                    @Override
                    public void onAdFailed(NativeAdError nativeAdError) {

                        Logger.i("onAdFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null"));
                        OnAdPlayError(PushType.NativeAD, nativeId, nativeAdError != null ? nativeAdError.toString() : "null");
                    }

                    @Override
                    public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                        Logger.i("onAdShow");
                        // Native completion is reported when the ad is shown, not when it is
                        // closed.
                        OnAdCompletion(PushType.NativeAD, nativeId);
                    }

                    @Override
                    public void onAdSuccess(List<INativeTempletAdView> list) {
                        // A null or empty result reports nothing and shows nothing.
                        if (list != null && list.size() > 0) {
                            mINativeTempletAdView = list.get(0);
                            OnAdLoaded(PushType.NativeAD, nativeId);
                            // These fixed keys hold only the latest native ad and view, which
                            // showNativeAD reads back straight away.
                            Redis.setKey("nativeadview", mINativeTempletAdView);
                            Redis.setKey("mNativeTempletAd", mNativeTempletAd);
                            showNativeAD();
                        }
                    }

                    @Override
                    public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                        Logger.i("onRenderFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null") + ",iNativeTempletAdView=" + (iNativeTempletAdView == null ? "null" : iNativeTempletAdView));

                    }

                    @Override
                    public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                        Logger.i("onRenderSuccess");

                    }
                });

        mNativeTempletAd.loadAd();
    }

    private void initVideo(final String videoId) {


        // The one-element array lets the listener, which is built inside the constructor call,
        // refer to the ad object that the same expression is still creating; a plain local
        // variable could not be read there before it is assigned.
        final RewardVideoAd[] rewardVideoAd = new RewardVideoAd[1];
        mRewardVideoAd = rewardVideoAd[0] = new RewardVideoAd(getActivity(),
                videoId,
                new IRewardVideoAdListener() {

                    @Override
                    public void onAdClick(long l) {
                        Logger.i("onAdClick =" + l);
                        doAdClickPlug();
                    }

                    @Override
                    public void onAdFailed(String msg) {

                        Logger.i("onAdFailed =" + msg);
                        OnAdPlayError(PushType.Video, videoId, msg);

                    }

                    @Override
                    public void onAdSuccess() {
                        Logger.i("onAdSuccess =");
                        OnAdLoaded(PushType.Video, videoId);
                        Redis.setKey(videoId, rewardVideoAd[0]);

                    }

                    @Override
                    public void onLandingPageClose() {

                        Logger.i("onLandingPageClose =");

                    }

                    @Override
                    public void onLandingPageOpen() {

                        Logger.i("onLandingPageOpen =");

                    }

                    @Override
                    public void onReward(Object... objects) {

                        // A reward reports completion and reloads the same object at once; its
                        // next onAdSuccess stores it again under the same id.
                        OnAdCompletion(PushType.Video, videoId);
                        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                                .setFetchTimeout(3000)
                                .build();
                        rewardVideoAd[0].loadAd(rewardVideoAdParams);

                    }

                    @Override
                    public void onVideoPlayClose(long l) {

                        Logger.i("onVideoPlayClose =" + l);

                    }

                    @Override
                    public void onVideoPlayComplete() {

                        Logger.i("onVideoPlayComplete =");

                    }

                    @Override
                    public void onVideoPlayError(String msg) {

                        Logger.i("onVideoPlayError =" + msg);
                        // A playback error goes through the same error path as a load failure.
                        OnAdPlayError(PushType.Video, videoId, msg);

                    }

                    @Override
                    public void onVideoPlayStart() {

                        Logger.i("onVideoPlayStart");
                        showAdClickPlug("OPPO", "3");

                    }
                });
        // The first load uses the same fetch timeout of 3000 as the reload after a reward.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);

    }


    private void showNativeAD() {

        // Every show adds a full-screen layout to the activity's content; closing the ad removes it.
        mainLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(mainLayout, layoutParams);
        // These reads return the ad and view that onAdSuccess stored just before this call.
        mNativeTempletAd = (NativeTempletAd) Redis.getKey("mNativeTempletAd");
        mINativeTempletAdView = (INativeTempletAdView) Redis.getKey("nativeadview");
        View view = mINativeTempletAdView.getAdView();
        // With no view, the empty container is taken off the screen again and no error is
        // reported.
        if (view == null) {

            Logger.i("adView is null");
            ((ViewGroup) getActivity().findViewById(android.R.id.content)).removeView(mainLayout);
            return;
        }

        mainLayout.addView(view);
        // Render is called only after the view has been attached to the container.
        mINativeTempletAdView.render();
        // The ad view is centered.
        mainLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        mainLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }


}
