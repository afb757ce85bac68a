/*
 * Hosts the Cocos2d-x game as its main activity and connects it to HNCUnionSDK for login,
 * analytics and five HNAd ad slots (banner, interstitial, reward video, full video, feed).
 * onCreate stores the instance in a static field, starts SDKWrapper and the union SDK, requests
 * custom server data, builds the ad slots through initAd and then logs in. Game code drives ads
 * and analytics through static methods, most of which reach the activity through that static
 * field, so they may only run after onCreate. Ad results go back to the JavaScript side through
 * evalString, which runs script on the GL thread. Lifecycle callbacks are passed on to some mix of
 * SDKWrapper, the union SDK and whichever ad objects are non-null.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = AppActivity.class.getSimpleName();
    /**
     * Each HNAd field is created once in initAd and stays null until then, which is why every
     * lifecycle method checks it before forwarding.
     */
    private HNAd rewardVideoAd;
    /**
     * Wall-clock time in milliseconds of the last accepted showRewardVideoAd call, with 0 meaning
     * no call yet; being static, it is kept across activity instances in the same process.
     */
    private static long mRewardVideoTime = 0;
    private HNAd interstitialAd;
    private HNAd bannerAd;
    /**
     * The visibility the game last asked for. onAdReady reapplies it once the banner has loaded,
     * and onAdDismissed resets it to false.
     */
    private boolean mBannerIsShow;
    private HNAd fullVideoAd;
    /**
     * Last accepted showFullVideoAd time in milliseconds, 0 before the first call; it works like
     * mRewardVideoTime.
     */
    private static long mFullVideoTime = 0;
    private HNAd feedAd;
    /**
     * Requested feed visibility. It is reapplied by the feed's onAdReady and cleared by its
     * onAdDismissed, as with mBannerIsShow.
     */
    private boolean mFeedIsShow;

    /**
     * Read by the static ad, login and analytics methods without a null check, so calling any of
     * them before onCreate has run throws NullPointerException.
     */
    public static AppActivity mGameMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initAd and login below, because loadRewardVideoAd (called inside
        // initAd) and login both reach the activity through this static field.
        mGameMainActivity = this;
        //在onCreate中初始化SDKWrapper
        SDKWrapper.getInstance().init(this);

        //记得调用主Activity的onCreate()方法
        HNCUnionSDK.onMainActivityCreate(this);
        //提供对外请求服务器自定义数据的方法
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String customDataString) {
                // The custom data is only logged; nothing else in this class reads it.
                Log.i(TAG, "custom data str : " + customDataString);
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });

        // Interstitial, reward video and full video start loading here, while banner and feed are
        // only created and first load when the game asks to show them.
        initAd();

        login();
    }

    /**
     * Static pass-through that lets other code make the same request with any activity and
     * listener.
     */
    public static void requestCustomData(Activity ctx, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(ctx, listener);
    }

    /**
     * Each slot is built only while its field is null, so a repeated call keeps the existing ads
     * and their listeners rather than replacing them.
     */
    public void initAd() {
        if (bannerAd == null) {
            //initBanner
            bannerAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the stored wish once loading finishes. If the game called
                    // showBanner before the banner was ready, setBannerShow now finds it ready and
                    // makes it visible. If the game hid it in the meantime, it stays hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Keeps the stored wish in step, so a later onAdReady does not bring back a
                    // banner that was dismissed.
                    mBannerIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        if (interstitialAd == null) {
            //initInterstitial
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Reloads right after dismissal so the next showInterstitialAd finds a ready
                    // ad instead of only starting a load.
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            // Preloads at creation so the first showInterstitialAd can show at once.
            interstitialAd.loadAd("");
        }

        if (rewardVideoAd == null) {
            //initRewardVideo
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // Tells the game the attempt failed with code "-1". The same JavaScript
                    // callback receives "1" from onAdReward, so it must handle both codes.
                    evalString("cc.nativeAdMgr.onShowVideoAdCallback(\"-1\");");
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    if (rewardVideoAd != null) {
                        // Reloads with the same slot id as loadRewardVideoAd, so the next
                        // showRewardVideoAd finds a ready video.
                        rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Only this callback and onAdFailed report to the game; dismissal reports
                    // nothing.
                    evalString("cc.nativeAdMgr.onShowVideoAdCallback(\"1\");");
                }
            }, HNAdType.REWARDVIDEO);
            //load奖励视频的同时需要提供奖励视频广告位的id
            loadRewardVideoAd();
        }

        if (fullVideoAd == null) {
            //initFullVideoAd
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        // Reloads after dismissal so the next showFullVideoAd can show at once.
                        fullVideoAd.loadAd("");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            // Preloaded at creation, unlike banner and feed.
            fullVideoAd.loadAd("");
        }

        if (feedAd == null) {
            //initFeedVideo
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Reapplies the stored feed wish in the same way as the banner's onAdReady.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // Resets the wish so a later onAdReady does not show a dismissed feed again.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    /**
     * Starts the feed through showAd(""), not loadAd. setFeedShow calls this when the feed is not
     * ready, and the feed's onAdReady later applies the stored visibility.
     */
    public static void loadFeedAd() {
        Log.i(TAG, "加载feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("");
        }
    }

    /**
     * Records the request before anything else, so the wish survives until the ad loads. Example:
     * setFeedShow(true) on an unloaded feed stores true and calls loadFeedAd; when onAdReady
     * fires, setFeedShow(true) runs again, isReady is now true, and setVisibility(true) is called.
     * If feedAd is null, only the flag is stored.
     */
    public static void setFeedShow(boolean isShow) {
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    public static void loadFullVideoAd() {
        // Only starts a load and shows nothing; onAdDismissed already reloads after each showing.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("");
        }
    }

    /**
     * Debounces repeated taps. A call within 3000 ms of the last accepted one is ignored, and an
     * ignored call does not move the timestamp. Example: accepted at 10000, ignored at 12500 (a
     * gap of 2500, which is ≤ 3000), accepted at 13001. The 0 check lets the first call through.
     */
    public static void showFullVideoAd() {
        long curTime = System.currentTimeMillis();
        boolean isClickFast = curTime - mFullVideoTime <= 3000 && 0 != mFullVideoTime;
        if (!isClickFast) {
            // The timestamp is taken before the readiness check, so an attempt that only starts a
            // load also opens the 3000 ms window.
            mFullVideoTime = curTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // When the video is not ready, this call only starts a load; the game must
                    // call again after the window to actually show it.
                    mGameMainActivity.fullVideoAd.loadAd("");
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
        }
    }

    /**
     * Uses the same 3000 ms debounce as showFullVideoAd, but with its own timestamp, so the two ad
     * types do not block each other.
     */
    public static void showRewardVideoAd() {
        long curTime = System.currentTimeMillis();
        boolean isClickFast = curTime - mRewardVideoTime <= 3000 && 0 != mRewardVideoTime;
        if (!isClickFast) {
            // Set before the ready check, so a not-ready attempt still blocks a retry for 3000 ms.
            mRewardVideoTime = curTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("YOUR_REWARD_VIDEO_AD_ID");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    // When the video is not ready, nothing is shown and no JavaScript callback
                    // fires on this call; the game hears back only later through onAdReward or
                    // onAdFailed.
                    mGameMainActivity.rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
                }
            }
        }
    }

    /**
     * No debounce here, unlike the video methods. A not-ready interstitial only starts loading,
     * and nothing is shown on this call.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("");
            }
        }
    }

    /**
     * Starts the banner through showAd(""). setBannerShow calls it when the banner is not ready,
     * and the banner's onAdReady then applies the stored visibility.
     */
    public static void loadBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("");
        }
    }

    public static void showBanner() {
        setBannerShow(true);
    }

    public static void hideBanner() {
        setBannerShow(false);
    }

    /**
     * Records the requested visibility first and then acts on it. When showing a banner that is
     * not ready, loadBanner is called and the stored true is applied by onAdReady. If bannerAd is
     * null, only the flag is kept.
     */
    public static void setBannerShow(boolean isShow) {
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    //登录
    public static void login() {
        // On success the UserInfo is logged, and its id and name are copied into local strings
        // that start empty. A failure is only logged, and nothing is retried.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String userId = "";
                    String userName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        //1.1 获取登录用户的用户id
                        userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        //1.2 获取登录用户的用户名
                        userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    //跳转到专区
    public static void jumpSpecialArea() {
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    //提供上报用户游戏数据信息的接口
    public static void reportUserGameInfoData() {
        // Builds a fixed set of keys, each with an empty value, and passes the map to the union
        // SDK in one report.
        Map<String, String> data = new HashMap<String, String>();
        //角色Id
        data.put("roleId", "");
        //角色名字
        data.put("roleName", "");
        //角色等级
        data.put("roleLevel", "");
        //区服Id
        data.put("areaId", "");
        //区服名字
        data.put("areaName", "");
        //章节
        data.put("chapter", "");
        //角色战力
        data.put("combatValue", "");
        data.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, data);
    }

    //数据打点事件自定义上报接口
    public static void onEvent(String name) {
        // Sends only the event name, with no attributes.
        HNCUnionSDK.onEvent(mGameMainActivity, name);
    }

    /**
     * Sends the named event with one fixed attribute, key "ss" with value "1".
     */
    public static void onEventObject(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, name, map);
    }

    public static void onEventValue(String name, int num) {
        // Sends the numeric value with an empty attribute map.
        HashMap<String, String> map = new HashMap<String, String>();
        HNCUnionSDK.onEventValue(mGameMainActivity, name, map, num);
    }

    //客户端获取manifest中的meta-data里面的信息接口
    public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
        // Returns "" when context is null or key is empty. Otherwise it reads the manifest
        // meta-data: a non-String value goes through toString (an integer 5 gives "5"), a
        // non-empty String is returned as it is, and a missing key or empty String gives
        // defaultValue. If the lookup throws, the stack trace is printed and "" is returned,
        // because value is only set after the lookup succeeds.
        String value = "";
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                // metaData is null when the application has no meta-data entries, so it is checked
                // before get.
                Object v = ai.metaData == null ? null : ai.metaData.get(key);
                if (v != null) {
                    if (v instanceof String) {
                        if (!((String) v).isEmpty()) {
                            defaultValue = v.toString();
                        }
                    } else {
                        defaultValue = v.toString();
                    }
                }
            } else {
                defaultValue = "";
            }
            value = defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The config asks for 5/6/5 red, green and blue bits, no alpha, a 16-bit depth buffer and
        // an 8-bit stencil buffer. The view is then handed to SDKWrapper before it is returned to
        // the engine.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    //    onResume时需要调用HNCUnionSDK和分渠道SDK的onResume
    @Override
    protected void onResume() {
        // Order: the base class, then SDKWrapper, then the union SDK, then each ad that exists.
        super.onResume();
        SDKWrapper.getInstance().onResume();
        //记得调用联盟sdk的onResume方法
        HNCUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
    }

    //onPause时需要调用HNCUnionSDK和分渠道SDK的onPause
    @Override
    protected void onPause() {
        // Forwards in the same order as onResume.
        super.onPause();
        SDKWrapper.getInstance().onPause();
        //记得调用联盟sdk的onPause方法
        HNCUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }

    }

    /**
     * The union SDK and every ad are torn down before super.onDestroy, and SDKWrapper after it.
     */
    @Override
    protected void onDestroy() {
        //记得调用联盟sdk的onDestroy方法
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    // 重写AppActivity的onActivityResult方法，需要调用SDK的onActivityResult
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results reach only SDKWrapper and the union SDK; the ad objects are not told.
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        //记得调用联盟sdk的onActivityResult方法
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    // 重写AppActivity的onNewIntent方法，需要调用SDK的onNewIntent。
    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is passed to SDKWrapper, the union SDK and every ad that exists, in that
        // order.
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        //记得调用联盟sdk的onNewIntent方法
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        // Here SDKWrapper is notified last, after the union SDK and the ads.
        super.onRestart();
        //记得调用联盟sdk的onRestart方法
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        // The same targets and order as onPause.
        super.onStop();
        SDKWrapper.getInstance().onStop();
        //记得调用联盟sdk的onStop方法
        HNCUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the press before the default handling. The back key-down itself is
        // consumed earlier, in dispatchKeyEvent.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passed to SDKWrapper before the base class, then to the union SDK and each ad that
        // exists.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        //记得调用联盟sdk的onConfigurationChanged方法
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only SDKWrapper is told, and before the base class restores state; neither the union SDK
        // nor the ads receive the bundle.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    //记得调用联盟sdk的onRequestPermissionsResult方法，这用来动态权限的回掉。
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach only the union SDK, not SDKWrapper or the ads.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The ads write into the same outState after the base class does; the union SDK is not
        // told.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        // SDKWrapper starts before the base class, then the union SDK and the ads.
        SDKWrapper.getInstance().onStart();
        super.onStart();
        //记得调用联盟sdk的onStart方法
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is intercepted and consumed by returning true. Its
        // ACTION_UP and every other key event go to the default dispatch below.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //返回键弹出联盟SDK的退出界面
            Log.i(TAG, "调用退出接口---->");
            // The union SDK shows its exit screen. onQuit finishes the activity and then kills the
            // process, so nothing after that runs, and onCancel leaves the game running.
            HNCUnionSDK.quit(this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    //游戏释放资源以及结束进程的代码
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                    // 用户取消了退出操作
                }
            });
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Schedules the script through Cocos2dxHelper.runOnGLThread, so it runs on the engine's GL
     * thread whichever thread calls this; js is final so the Runnable can capture it.
     */
    public static void evalString(final String js) {
        System.out.println("evalString：" + js);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
