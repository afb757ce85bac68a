/*
 * Drives AppActivity under Robolectric with the union SDK stubs and checks its behaviour through
 * the log lines each class writes under its own tag. The stubs answer loads, logins and data
 * requests by posting to the main looper, so a test calls idle to run that queued work before
 * looking for the answer. launch builds and sets up a fresh activity and then idles once. setUp
 * zeroes the activity's static throttle stamps and the recorder's static state, which would
 * otherwise carry over from the previous test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * These are the HNAdType constant names, which HNAd puts at the start of each of its log
     * lines, as in "BANNER created".
     */
    private static final String[] ADS = {"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED"};

    @Before
    public void setUp() throws Exception {
        // The throttle stamps are static, so one test's calls would drop the next test's.
        for (String name : new String[]{"mRewardVideoTime", "mFullVideoTime"}) {
            // The owner argument is null because both fields are static.
            field(AppActivity.class, name).setLong(null, 0);
        }
        // The recorder keeps its calls and view in static fields, which outlive each test
        // instance.
        ChannelSdkRecorder.calls.clear();
        ChannelSdkRecorder.view = null;
    }

    @Test
    public void startShowsGameViewAndHandsItToChannelSdk() {
        // The meta-data has to be set before launch, because the class names are read when the
        // activity's creation runs SDKWrapper.init.
        applicationInfo().metaData.putString("sdk_classes", ChannelSdkRecorder.class.getName());
        AppActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The channel SDK must have been handed the very view object that sits first in the
        // content frame.
        assertSame(content.getChildAt(0), ChannelSdkRecorder.view);
    }

    @Test
    public void evalStringReachesBridgeOnlyAfterCallerReturns() {
        launch();
        AppActivity.evalString("cc.game.pause();");
        // The call must not have run the script before returning; only after idle runs the main
        // looper's queue may the bridge log it.
        assertFalse(logs("Cocos2dxJavascriptJavaBridge").contains("cc.game.pause();"));
        idle();
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").contains("evalString: cc.game.pause();"));
    }

    @Test
    public void startOnlineRequestsDataMakesAdsLoadsAndLogsIn() {
        // launch has already idled, so the stubs' posted answers to the data request, the ad loads
        // and the login have all arrived. The "{}" is the stub's custom data, and "userName=Guest"
        // comes from the stub UserInfo's toString.
        launch();
        String app = logs("AppActivity");
        assertTrue(app.contains("custom data str : {}"));
        assertTrue(app.contains("interstitial onAdReady"));
        assertTrue(app.contains("rewardVideo onAdReady"));
        assertTrue(app.contains("fullVideo onAdReady"));
        assertTrue(app.contains("login onSuccess "));
        assertTrue(app.contains("userName=Guest"));
        for (String ad : ADS) {
            assertTrue(ad, logs("HNAd").contains(ad + " created"));
        }
    }

    @Test
    public void startOfflineLogsEachFailure() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, the stubs' connection check yields false, so every posted
        // answer takes its failure branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        String app = logs("AppActivity");
        assertTrue(app.contains("requestCustomData failed: no network connection"));
        // The expected text is the stub HNAdError's toString for code -1 with the stub's message.
        assertTrue(app.contains("interstitial onAdFailed: HNAdError{code=-1, message=no network connection}"));
        assertTrue(app.contains("rewardVideo onAdFailed"));
        assertTrue(app.contains("fullVideo onAdFailed"));
        assertTrue(app.contains("login onFailure errMsg=no network connection"));
        // A failed video load must reach the game as the callback argument "-1".
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").contains("cc.nativeAdMgr.onShowVideoAdCallback(\"-1\");"));
    }

    @Test
    public void bannerFollowsLastShowOrHide() throws Exception {
        checkShowRules(AppActivity::showBanner, AppActivity::hideBanner, "bannerAd", "BANNER");
    }

    @Test
    public void feedFollowsLastShowOrHide() throws Exception {
        checkShowRules(() -> AppActivity.setFeedShow(true), () -> AppActivity.setFeedShow(false), "feedAd", "FEED");
    }

    /**
     * Runs the same checks for banner and feed: a show takes effect only once the ad is ready, and
     * hide wins over show. An ad that was dismissed stays hidden when it becomes ready again. A
     * hide given before the ad was ready keeps it from showing later.
     */
    private void checkShowRules(Runnable show, Runnable hide, String field, String type) throws Exception {
        String shown = type + " setVisibility true";
        launch();
        show.run();
        // Nothing may be shown during the call itself; the line must appear only after the queued
        // work runs.
        assertFalse(logs("HNAd").contains(shown));
        idle();
        assertTrue("shown once ready", logs("HNAd").contains(shown));

        // Clearing the log lets each later check see only the lines written since.
        ShadowLog.clear();
        hide.run();
        assertTrue(logs("HNAd").contains(type + " setVisibility false"));
        show.run();
        // The ad is now ready, so a show must take effect without any idle.
        assertTrue("shown at once when ready", logs("HNAd").contains(shown));

        HNAd ad = (HNAd) field(AppActivity.class, field).get(AppActivity.mGameMainActivity);
        ((IHNAdListener) field(HNAd.class, "mListener").get(ad)).onAdDismissed();
        ShadowLog.clear();
        ad.loadAd("");
        idle();
        assertFalse("a dismissed ad stays away", logs("HNAd").contains(shown));

        // A new activity replaces the old one, so the ad field read above and the ad objects are
        // new as well.
        launch();
        ShadowLog.clear();
        show.run();
        hide.run();
        idle();
        assertFalse("hidden before it was ready", logs("HNAd").contains(shown));
    }

    @Test
    public void interstitialShowsWhenReadyElseLoadsAndReloadsAfterClose() {
        launch();
        ShadowLog.clear();
        AppActivity.showInterstitialAd();
        AppActivity.showInterstitialAd();
        String app = logs("AppActivity");
        // The first call finds the interstitial ready from launch, and the stub shows and
        // dismisses it at once, clearing its ready flag. The second call therefore finds it not
        // ready, which gives exactly one onAdShow.
        assertEquals(1, count(app, "interstitial onAdShow"));
        assertTrue(app.contains("interstitial onAdDismissed"));
        assertTrue(app.contains("加载插屏---->"));
        // One load after the close, one for the call that found it not ready.
        assertEquals(2, count(logs("HNAd"), "INTERSTITIAL loadAd"));
    }

    @Test
    public void rewardVideoRewardsOnceWithinThrottleAndReloads() {
        launch();
        ShadowLog.clear();
        AppActivity.showRewardVideoAd();
        AppActivity.showRewardVideoAd();
        idle();
        String app = logs("AppActivity");
        // Two calls with no idle between them give one showing, and no "not ready" message
        // appears. The second call is therefore dropped by the throttle rather than by readiness.
        // After idle, the reload that follows the close has answered with onAdReady.
        assertEquals(1, count(app, "rewardVideo onAdShow"));
        assertFalse(app.contains("reward video ad is not ready"));
        assertTrue(app.contains("rewardVideo onAdReady"));
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").contains("cc.nativeAdMgr.onShowVideoAdCallback(\"1\");"));
    }

    @Test
    public void fullVideoHasItsOwnThrottle() {
        launch();
        ShadowLog.clear();
        AppActivity.loadFullVideoAd();
        // The load request is logged at once, while its answer waits until the idle below.
        assertTrue(logs("HNAd").contains("FULLVIDEO loadAd "));
        idle();
        // A reward video is shown first, and then the full video must still show once. The second
        // full-video call is dropped without a "not ready" message, so the full video's throttle
        // is separate from the reward video's.
        AppActivity.showRewardVideoAd();
        AppActivity.showFullVideoAd();
        AppActivity.showFullVideoAd();
        String app = logs("AppActivity");
        assertEquals(1, count(app, "展示全屏视频广告..."));
        assertTrue(app.contains("fullVideo onAdDismissed"));
        assertFalse(app.contains("full video ad is not ready"));
    }

    @Test
    public void specialAreaReportAndEventsReachSdk() {
        launch();
        AppActivity.jumpSpecialArea();
        AppActivity.reportUserGameInfoData();
        AppActivity.onEvent("level_start");
        AppActivity.onEventObject("level_end");
        AppActivity.onEventValue("coins", 5);
        String sdk = logs("HNCUnionSDK");
        assertTrue(sdk.contains("jumpSpecialArea"));
        assertTrue(sdk.contains("reportUserGameInfoData {"));
        assertTrue(sdk.contains("roleId="));
        assertTrue(sdk.contains("onEvent level_start"));
        // The braces are the log form of the Map that the activity hands over, here one entry for
        // onEventObject and none for onEventValue.
        assertTrue(sdk.contains("onEventObject level_end {ss=1}"));
        assertTrue(sdk.contains("onEventValue coins {} 5"));
    }

    @Test
    public void backKeyDownOpensQuitDialogAndCancelKeepsActivity() {
        AppActivity activity = launch().get();
        // The key-down event is consumed and brings up the quit dialog; the matching key-up is not
        // consumed. Exactly one dialog must have been shown.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The stub dialog's negative button reports cancel, which must leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChannelSdkUnionSdkAndEachAd() {
        applicationInfo().metaData.putString("sdk_classes", ChannelSdkRecorder.class.getName());
        ActivityController<AppActivity> controller = launch();
        // A copy of the current configuration with only the orientation changed, so that
        // configurationChange delivers a real change.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Bundle state = new Bundle();
        // setup already ran create, start and resume, so this chain continues from a resumed
        // activity in a valid lifecycle order.
        controller.pause().stop().restart().resume()
                .newIntent(new Intent())
                .configurationChange(landscape)
                .saveInstanceState(state);
        AppActivity activity = controller.get();
        // These four are called on the activity itself rather than through the controller.
        activity.onRestoreInstanceState(state);
        activity.onActivityResult(1, 2, null);
        activity.onBackPressed();
        // The activity is paused and stopped before destroy to keep the lifecycle order.
        controller.pause().stop().destroy();

        // Each of these must reach all three receivers: the recorded channel SDK, the union SDK's
        // log and the log of every ad type.
        String[] all = {"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onConfigurationChanged", "onDestroy"};
        for (String call : all) {
            assertTrue(call, ChannelSdkRecorder.calls.contains(call));
            assertTrue(call, logs("HNCUnionSDK").contains(call));
            for (String ad : ADS) {
                assertTrue(ad + " " + call, logs("HNAd").contains(ad + " " + call));
            }
        }
        // The remaining calls are checked only on the receivers the activity is expected to
        // forward them to. For example, only onSaveInstanceState is checked on the ads.
        assertTrue(ChannelSdkRecorder.calls.contains("onActivityResult"));
        assertTrue(ChannelSdkRecorder.calls.contains("onSaveInstanceState"));
        assertTrue(ChannelSdkRecorder.calls.contains("onRestoreInstanceState"));
        assertTrue(ChannelSdkRecorder.calls.contains("onBackPressed"));
        assertTrue(logs("HNCUnionSDK").contains("onActivityResult 1 2"));
        for (String ad : ADS) {
            assertTrue(ad, logs("HNAd").contains(ad + " onSaveInstanceState"));
        }
    }

    @Test
    public void metaDataReadsTextAndFallsBack() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = applicationInfo().metaData;
        metaData.putString("text", "abc");
        metaData.putString("empty", "");
        metaData.putInt("number", 5);
        metaData.putBoolean("flag", true);
        // Ints and booleans come back as text. An empty value or a missing key gives the default,
        // while a null context or an empty key gives "" instead of the default.
        assertEquals("abc", AppActivity.getMetaDataFromApplication(app, "text", "def"));
        assertEquals("def", AppActivity.getMetaDataFromApplication(app, "empty", "def"));
        assertEquals("5", AppActivity.getMetaDataFromApplication(app, "number", "def"));
        assertEquals("true", AppActivity.getMetaDataFromApplication(app, "flag", "def"));
        assertEquals("def", AppActivity.getMetaDataFromApplication(app, "missing", "def"));
        assertEquals("", AppActivity.getMetaDataFromApplication(null, "text", "def"));
        assertEquals("", AppActivity.getMetaDataFromApplication(app, "", "def"));
        // A manifest without any meta-data leaves the bundle null: the default still comes back.
        applicationInfo().metaData = null;
        assertEquals("def", AppActivity.getMetaDataFromApplication(app, "text", "def"));
    }

    private static ActivityController<AppActivity> launch() {
        // setup runs create, start, postCreate, resume and visible in turn.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, including the stubs' posted
        // answers and anything those tasks post in turn that is due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ApplicationInfo applicationInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager shadow's own package info is edited, so meta-data put in it is seen
        // when the application info is read later.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo;
    }

    private static String logs(String tag) {
        // Joins every message under the tag since the last clear, one per line, so contains checks
        // cover the whole run.
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static int count(String text, String part) {
        // quote makes characters such as "." literal, and the limit of -1 keeps empty pieces at
        // either end. Counting "a" in "a x a" splits into "", " x " and "", so the result is 3 - 1
        // = 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared in owner itself, and setAccessible lets
        // private and static fields be read and written.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
