/*
 * Robolectric tests of the main game activity and of the ClientFunction calls the script side
 * makes into Java. The base class supplies the activity, its controller and helpers. Each test
 * calls a bridge method and lets the main looper run. It then checks the scripts sent back through
 * the bridge, along with the dialogs, views, toasts, notifications and started activities that
 * result.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.ConverActivity;
import org.cocos2dx.javascript.activity.MakeMoneyActivity;
import org.cocos2dx.javascript.activity.ScratchListActivity;
import org.cocos2dx.javascript.activity.SetActivity;
import org.cocos2dx.javascript.activity.UserCenterActivity;
import org.cocos2dx.javascript.dialog.OffLineDialog;
import org.cocos2dx.javascript.dialog.PopupBannerView;
import org.cocos2dx.javascript.dialog.RedPackDialog;
import org.cocos2dx.javascript.dialog.WindowView;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AppActivityTest extends AppTestBase {
    /**
     * Every script evaluated through the bridge is recorded here in order. Tests compare the exact
     * strings, including quotes and escapes.
     */
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;

    private static boolean logged(String tag, String part) {
        // True when any log line under the tag contains the given text. Tests use it to see that
        // an ad or event call was reached.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private int notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    @Test
    public void mainScreenMakesEngineViewBindsScriptAndStartsAds() {
        assertNotNull(child(activity, android.widget.FrameLayout.class).getChildAt(0));
        // The engine surface view sits first inside the first child of the content view.
        assertTrue(((android.view.ViewGroup) content(activity).getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, ClientFunction.mActivity);
        assertTrue(AdManager.Ins().isPigGoldViewAdSet);
        assertNotNull(AdManager.Ins().rewardVideoAd);
        assertNotNull(AdManager.nextBannerView);
        // At start the splash text is on screen and its exposure event has been logged; after
        // idle(3) the splash is gone.
        assertTrue(texts(content(activity)).contains("开屏广告"));
        assertTrue(logged("MobclickAgent", Constant.SPLASH_EXPOSURE));
        idle(3);
        assertFalse(texts(content(activity)).contains("开屏广告"));
        LSAd.getInstance().showReward();
        idle(0);
        assertTrue(logged("MyLog", "isProps==success"));
        assertTrue(logged("SDKWrapper", "onResume"));
    }

    @Test
    public void pauseSendsQuitAndStoresLeaveTimeFromSecondPause() {
        // The first pause sends the quit script but stores no leave time. Only a pause after a
        // resume stores "off" and copies vTimes, 7 here, into "videotimes".
        ClientFunction.vTimes = 7;
        controller.pause();
        idle(0);
        assertTrue(scripts.contains("speedListener.quitCallBack();"));
        SharedPreferences date = activity.getSharedPreferences("date", 0);
        assertNull(date.getString("off", null));
        controller.resume().pause();
        assertNotNull(date.getString("off", null));
        assertEquals(7, date.getInt("videotimes", 0));
        assertTrue(logged("SDKWrapper", "onPause"));
    }

    private RedPackDialog resumeWithRedPack() {
        // With both flags set, a new AppActivity shows the red packet dialog, and showing it
        // clears both flags.
        SPUtils.put(activity, "ISNEWRED", true);
        PigApplication.isOnTimes = true;
        Robolectric.buildActivity(AppActivity.class).setup();
        idle(0);
        assertFalse((boolean) SPUtils.get(activity, "ISNEWRED", true));
        assertFalse(PigApplication.isOnTimes);
        return (RedPackDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void redPacketVideoShowsGoldAndSendsDouble() {
        RedPackDialog dialog = resumeWithRedPack();
        // The first word of the dialog text has its first character dropped and the rest parsed as
        // the gold, which must be between 10 and 50.
        int gold = Integer.parseInt(texts(dialog.getWindow().getDecorView()).split(" ")[0].substring(1));
        assertTrue(gold >= 10 && gold <= 50);
        assertEquals(1, notifications());
        dialog.findViewById(com.ldf.kgh.lx.live.R.id.tv_video).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        // Watching the video sends infoDoubleCallBack with the same gold and shows it as "+gold"
        // on the bridge's activity.
        assertTrue(scripts.contains("adCallBack.infoDoubleCallBack('" + gold + "');"));
        WindowView gain = child(ClientFunction.mActivity, WindowView.class);
        assertEquals("+" + gold, gain.getText().toString());
    }

    @Test
    public void redPacketCloseOnlyDismissesAndShowsOnce() {
        RedPackDialog dialog = resumeWithRedPack();
        dialog.findViewById(com.ldf.kgh.lx.live.R.id.iv_close).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        // Closing sends no script. A second activity start shows no new dialog because the flags
        // were cleared.
        assertTrue(scripts.isEmpty());
        Robolectric.buildActivity(AppActivity.class).setup();
        idle(0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void openUserCenterShowsItsJson() {
        ClientFunction.openUserCenter("{\"id\":7}");
        idle(0);
        Intent intent = nextStarted();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        // The page shows the JSON exactly as it was passed, plus a trailing space.
        assertEquals("{\"id\":7} ", texts(content(page)));
    }

    @Test
    public void rewardVideoAnswersWithWhatWasAskedAndLoadsTheNext() {
        ClientFunction.openVideoAd();
        idle(0);
        // The JSON from RewardVideoAd arrives as a quoted string, so its quotes appear escaped
        // inside the script. A second answer can only come if closing the first ad loaded the next
        // one.
        assertTrue(scripts.contains("adCallBack.videoCallBack(\"{\\\"type\\\":0,\\\"num\\\":0}\");"));
        ClientFunction.openVideoAd(1, 100);
        idle(0);
        assertTrue(scripts.contains("adCallBack.videoCallBack(\"{\\\"type\\\":1,\\\"num\\\":100}\");"));
        assertTrue(logged("MyLog", "isProps==success"));
    }

    @Test
    public void shareAppOpensChooserAndAsksAgainOnlyTheFirstTime() {
        Constant.SHARE_CONTENT = "来养猪";
        Constant.SHARE_URL = "http://s.example/p";
        ClientFunction.shareApp();
        idle(0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the content and the URL joined with nothing between them.
        assertEquals("来养猪http://s.example/p", send.getStringExtra(Intent.EXTRA_TEXT));
        // After idle(5) a toast asks for another share and "isshare" becomes true. With that flag
        // set, the second share opens the chooser without a toast.
        idle(5);
        assertEquals("请分享到群再试一次", ShadowToast.getTextOfLatestToast());
        assertTrue((boolean) SPUtils.get(activity, "isshare", false));
        ShadowToast.reset();
        ClientFunction.shareApp();
        idle(6);
        assertNotNull(nextStarted());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void scriptCallbacksSendTheirExactText() {
        ClientFunction.sendFuQiCallBack(5);
        ClientFunction.sendDeltCallBack(3);
        ClientFunction.sendInfoDoubleCallBack(7);
        ClientFunction.sendVideoFreeCallBack();
        ClientFunction.sendChannelNum("c1");
        ClientFunction.initOffLine();
        idle(0);
        // The list must match in both text and order, so each script must reach the bridge in the
        // order of its call. The channel call also toasts its value.
        assertEquals(List.of("adCallBack.gainFuQiCallBack('5');", "adCallBack.deductCoinCallBack('3');",
                "adCallBack.infoDoubleCallBack('7');", "adCallBack.freeUpCallBack();",
                "speedListener.channelCallBack(\"c1\");", "averageListener.averageCallBack();"), scripts);
        assertEquals("c1", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("MyLog", "isProps==success"));
    }

    @Test
    public void bannerOpensAtBottomWithNextLoadedAndCloses() {
        View banner = AdManager.nextBannerView;
        ClientFunction.openBannerAd();
        idle(0);
        PopupBannerView popup = child(activity, PopupBannerView.class);
        // The popup takes the banner loaded earlier, and a new one is loaded at once to wait for
        // the next opening.
        assertSame(banner, popup.getChildAt(0));
        assertNotSame(banner, AdManager.nextBannerView);
        ClientFunction.closeBannerAd();
        idle(0);
        assertNull(child(activity, PopupBannerView.class));
    }

    private void leftSecondsAgo(long seconds) {
        activity.getSharedPreferences("date", 0).edit()
                .putString("off", String.valueOf(new java.util.Date().getTime() - seconds * 1000))
                .putInt("videotimes", 4).commit();
    }

    @Test
    public void offlineEarningsAreCappedAtTwoHoursAndOfferTheVideo() {
        // Worked case: 3 h away is 10800 s, capped at 2 h or 7200 s, and multiplied by the 3
        // passed to getSecond gives 21600. The dialog shows that gain together with the stored
        // videotimes of 4.
        leftSecondsAgo(3 * 3600);
        ClientFunction.getSecond("3");
        idle(4); // the splash is over first
        assertTrue(scripts.contains("adCallBack.gainFuQiCallBack('21600');"));
        OffLineDialog dialog = (OffLineDialog) ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("+21600") && shown.contains("4") && shown.contains("广告"));
        assertEquals(1, notifications());
        dialog.findViewById(com.ldf.kgh.lx.live.R.id.tv_video).performClick();
        idle(0);
        // The video button asks for a type 5 reward with num equal to the gain, answered through
        // the same videoCallBack path.
        assertTrue(scripts.contains("adCallBack.videoCallBack(\"{\\\"type\\\":5,\\\"num\\\":21600}\");"));
        dialog.findViewById(com.ldf.kgh.lx.live.R.id.iv_close).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(AdManager.Ins().isPigGoldViewAdSet);
    }

    @Test
    public void offlineEarningsWithNoTimeAwayShowNothing() {
        // With no stored leave time, nothing is sent and no dialog appears.
        ClientFunction.getSecond("3");
        idle(4); // the splash is over first
        assertTrue(scripts.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void makeMoneyCallbackShowsAmountOnOpenPage() {
        // A callback sent before the page opens still sends its script. Once the page is up, the
        // next callback shows "+8" there and adds exactly one view to its content.
        ClientFunction.sendMakeMoneyCallBack(9);
        idle(0);
        MakeMoneyActivity page = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        ClientFunction.sendMakeMoneyCallBack(8);
        idle(0);
        assertEquals(List.of("adCallBack.infoDoubleCallBack('9');", "adCallBack.infoDoubleCallBack('8');"), scripts);
        assertEquals("+8", child(page, WindowView.class).getText().toString());
        assertEquals(1, content(page).getChildCount() - 1);
    }

    @Test
    public void pagesOpen() {
        ClientFunction.openSet();
        idle(0);
        assertEquals(SetActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.toMakeMoney();
        assertEquals(MakeMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.toScratchers();
        Intent scratch = nextStarted();
        assertEquals(ScratchListActivity.class.getName(), scratch.getComponent().getClassName());
        // The scratch list page shows only its title text.
        assertEquals("刮刮卡 ", texts(content(Robolectric.buildActivity(ScratchListActivity.class, scratch).setup().get())));
    }

    @Test
    public void collectBuySdkLogsEventThenShowsInterstitial() {
        ClientFunction.collectBuySDK("buy", "购买");
        idle(0);
        // Both the purchase event log and the interstitial's close log must appear.
        assertTrue(logged("a_2", "event buy 购买"));
        assertTrue(logged("MyLog", "isProps==close"));
    }

    @Test
    public void converViewShowsStoredBonusAndClosesWithIt() {
        ClientFunction.loadConverView(12);
        idle(0);
        // loadConverView stores the bonus as a float before opening the page. The page's dialog
        // shows it as "12.0元", and its close button finishes the page.
        assertEquals(12f, (float) SPUtils.get(activity, "ALLBONUS", 0f), 0);
        Intent intent = nextStarted();
        assertEquals(ConverActivity.class.getName(), intent.getComponent().getClassName());
        ConverActivity page = Robolectric.buildActivity(ConverActivity.class, intent).setup().get();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("12.0元"));
        dialog.findViewById(com.ldf.kgh.lx.live.R.id.tv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void viewLoadEndRemovesLoadingView() {
        assertSame(content(activity), AppActivity.startView.getParent());
        ClientFunction.viewLoadEnd(5);
        idle(0);
        // viewLoadEnd detaches the loading view and stores its argument as the bonus.
        assertNull(AppActivity.startView.getParent());
        assertEquals(5f, (float) SPUtils.get(activity, "ALLBONUS", 0f), 0);
    }

    @Test
    public void receiveGoldShowsNumAndIgnoresBadJson() {
        ClientFunction.openReceiveVigGold("{\"type\":1,\"num\":30}");
        idle(0);
        // JSON without total and bigGoldRecords shows nothing. With all four keys the gain view
        // appears, and it is removed after idle(2).
        assertNull(child(activity, WindowView.class));
        ClientFunction.openReceiveVigGold("{\"type\":1,\"num\":30,\"total\":90,\"bigGoldRecords\":\"[]\"}");
        idle(0);
        assertEquals("+30", child(activity, WindowView.class).getText().toString());
        idle(2);
        assertNull(child(activity, WindowView.class));
    }

    @Test
    public void logOnlyCallsChangeNothing() {
        ClientFunction.showRewardAd(1);
        ClientFunction.openMakeMoney(1);
        ClientFunction.openScratchers(1);
        ClientFunction.clickDownAPK();
        idle(0);
        // These four calls only log: no page, script or dialog follows.
        assertNull(nextStarted());
        assertTrue(scripts.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void installApkAsksThePackageInstaller() {
        AppActivity.installApkO(activity, "/sdcard/new.apk");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The installer intent carries a file URI, the package-archive type and NEW_TASK.
        assertEquals("file:///sdcard/new.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nextBannerIsLoaded() {
        View before = AdManager.nextBannerView;
        AppActivity.onLoadNextBanner();
        idle(0);
        assertNotNull(AdManager.nextBannerView);
        // Each load replaces the waiting banner with a new view.
        assertNotSame(before, AdManager.nextBannerView);
    }
}
