/*
 * Robolectric tests of UnityMainAcitivity's launch, login, purchase, sharing, ad and back-key
 * paths against a GameServer. Unity itself does not run, so what Unity received is read from the
 * "Unity" log tag, and background work is awaited by polling while idling the main looper.
 * StartApp also uses the helpers here.
 */
package com.orange.independent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.billing.IabHelper;
import com.orange.player.MyApplication;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.function.BooleanSupplier;

import main.opalyer.business.payOrder.PayByOrange;
import main.opalyer.rbrs.utils.OrgConfigPath;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UnityMainAcitivityTest {
    /**
     * Written as ANDROID_ID before each launch, so login and the save path use it.
     */
    static final String DEVICE_ID = "device42";
    /**
     * Started once before all tests and shared; a test that needs a failing server makes its own
     * and stops it.
     */
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameServer();
    }

    /** A device id and, when asked, the main expansion file in place; then Android's launch. */
    static ActivityController<UnityMainAcitivity> launch(String configUrl, boolean withExpansion) throws Exception {
        // The config URL is set before the activity is built, because setup runs create, start and
        // resume in one go and the launch uses it.
        Application app = RuntimeEnvironment.getApplication();
        OrgConfigPath.orgBaseUrl = configUrl;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Mounted storage lets the expansion lookup see the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File obb = expansionFile();
        obb.getParentFile().mkdirs();
        // Creates or deletes the file to match withExpansion; the assert fails if the file system
        // refused.
        assertTrue(withExpansion ? obb.exists() || obb.createNewFile() : !obb.exists() || obb.delete());
        return Robolectric.buildActivity(UnityMainAcitivity.class).setup();
    }

    static File expansionFile() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Follows the main.<version>.<package>.obb pattern under Android/obb/<package>;
        // loginStartsTheGameWithTheDeviceAndTheExpansionFile asserts that the launch finds exactly
        // this path.
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main.1011116." + pkg + ".obb");
    }

    static UnityMainAcitivity started(GameServer gameServer) throws Exception {
        // Returns once Unity has received StartGame, which happens only after login and the
        // expansion check succeed.
        UnityMainAcitivity activity = launch(gameServer.url("/cfg"), true).get();
        await(() -> unity("StartGame") != null);
        return activity;
    }

    /** The last message Unity's method received, or null. */
    static String unity(String method) {
        // Scans every Unity log line and keeps the last match; 13 is the length of "Main Camera."
        // plus "(", so "Main Camera.StartGame(x|y)" starts at 9 + 13 = 22 and gives "x|y" with the
        // closing parenthesis dropped.
        String message = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("Main Camera." + method + "(")) {
                message = item.msg.substring(method.length() + 13, item.msg.length() - 1);
            }
        }
        return message;
    }

    static boolean logged(String tag, String text) {
        // True if any log line under the tag contains the text anywhere.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits up to 15 seconds, checking every 20 ms; idling the main looper each round runs
        // callbacks that worker threads posted, which some conditions depend on.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Launch shows the Unity view as the content, registers the activity on EventBus and in
     * MyApplication.allActivities, and initialises the three SDKs whose log tags are checked.
     */
    @Test
    public void launchInitialisesTheAppAndShowsTheUnityView() throws Exception {
        UnityMainAcitivity activity = started(server);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertTrue(MyApplication.allActivities.contains(activity));
        assertTrue(logged("TCAgent", "init") && logged("Facebook", "activateApp") && logged("MobileAds", "initialize"));
    }

    /**
     * One onPageStart comes from the launch and one from the resume, hence 2.
     */
    @Test
    public void pauseAndResumeReachAnalytics() throws Exception {
        ActivityController<UnityMainAcitivity> controller = launch(server.url("/cfg"), true);
        await(() -> unity("StartGame") != null);
        controller.pause();
        assertTrue(logged("TCAgent", "onPageEnd"));
        controller.resume();
        assertEquals(2, ShadowLog.getLogsForTag("TCAgent").stream().filter(item -> item.msg.startsWith("onPageStart")).count());
    }

    /**
     * StartGame's message has 15 '|'-separated fields, and the -1 limit keeps trailing empty
     * fields in the count; field 12 is a folder ending in the device id, and field 14 is the
     * expansion file path.
     */
    @Test
    public void loginStartsTheGameWithTheDeviceAndTheExpansionFile() throws Exception {
        started(server);
        String[] fields = unity("StartGame").split("\\|", -1);
        assertEquals(15, fields.length);
        assertTrue(fields[12], fields[12].endsWith("/AvgOrangeNewAloneFlower/218573/" + DEVICE_ID));
        assertEquals(expansionFile().getPath(), fields[14]);
        assertEquals(DEVICE_ID, MyApplication.ssoid);
    }

    /**
     * A stopped server makes the config fetch fail, so the content stays the start FrameLayout,
     * the exit question is shown over it, and Unity never receives StartGame.
     */
    @Test
    public void loginFailureShowsTheStartLayoutUnderTheExitDialog() throws Exception {
        GameServer down = new GameServer();
        down.stop();
        UnityMainAcitivity activity = launch(down.url("/cfg"), true).get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof FrameLayout);
        assertEquals("是否退出本作品？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, unity("StartGame"));
    }

    /**
     * Without the expansion file a non-cancelable dialog appears; its positive button finishes the
     * activity, and the game never starts.
     */
    @Test
    public void missingExpansionFileShowsADialogThatOnlyFinishes() throws Exception {
        UnityMainAcitivity activity = launch(server.url("/cfg"), false).get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏资源缺失，请您重新下载该游戏", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(null, unity("StartGame"));
    }

    /**
     * A progress dialog shows right after the call and is gone once Unity receives
     * userPayOverForUnity, which matches the cancel that comes before any outcome in PayByOrange.
     */
    private static void buyAndAwaitTheEnd(UnityMainAcitivity activity, String count) throws Exception {
        activity.userGoToPayBuyUnity(count);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> unity("userPayOverForUnity") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The test store is closed unless opened, so the purchase for count 6 starts but does not
     * complete: the toast names the unfinished payment and Unity gets "0".
     */
    @Test
    public void unpaidPurchaseFailsAfterTheOrderIsMade() throws Exception {
        UnityMainAcitivity activity = started(server);
        buyAndAwaitTheEnd(activity, "6");
        assertTrue(logged("IabHelper", "purchase flower_6 for CG"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0", unity("userPayOverForUnity"));
    }

    /**
     * A count of 0 makes the server refuse the order, so the chain stops before any purchase flow.
     */
    @Test
    public void refusedOrderFailsAtTheOrderStep() throws Exception {
        UnityMainAcitivity activity = started(server);
        buyAndAwaitTheEnd(activity, "0");
        assertEquals("创建订单失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", unity("userPayOverForUnity"));
        assertFalse(logged("IabHelper", "purchase"));
    }

    /**
     * With the store open, the purchase waits for an activity result; feeding one with
     * REQUEST_CODE and an order id completes it, the server report succeeds, and Unity gets the
     * count, 6. The finally block closes the store again for the other tests.
     */
    @Test
    public void paidPurchaseArrivesAsAnActivityResultAndIsReported() throws Exception {
        UnityMainAcitivity activity = started(server);
        IabHelper.openStoreForTest(true);
        try {
            activity.userGoToPayBuyUnity("6");
            await(() -> logged("IabHelper", "purchase flower_6"));
            activity.onActivityResult(PayByOrange.REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra(IabHelper.ORDER_ID, "GPA.1"));
            assertTrue(logged("----------onActivityResult---", "handled by IABUtil"));
            await(() -> unity("userPayOverForUnity") != null);
            assertEquals("6", unity("userPayOverForUnity"));
        } finally {
            IabHelper.openStoreForTest(false);
        }
    }

    /**
     * Dismissing the box posts "disMiss" on EventBus, which the activity turns into an empty
     * OrgMenuClose message to Unity.
     */
    @Test
    public void dismissingTheShareBoxClosesUnitysMenu() throws Exception {
        UnityMainAcitivity activity = started(server);
        activity.UnityToAndRoidShare();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(box).getTitle());
        assertEquals(null, unity("OrgMenuClose"));
        box.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", unity("OrgMenuClose"));
    }

    /**
     * After the game starts, UnityToAndRoidAD shows the interstitial with the BuildConfig ad unit
     * id.
     */
    @Test
    public void adShowsTheInterstitialAfterTheGameStarted() throws Exception {
        started(server).UnityToAndRoidAD();
        assertTrue(logged("MobileAds", "show interstitial YOUR_GOOGLE_AD_ID"));
    }

    /**
     * For the back key, onKeyDown returns false, yet it still closes Unity's menu and opens the
     * exit dialog; that dialog's negative button only closes the dialog.
     */
    @Test
    public void backKeyClosesUnitysMenuAndAsksBeforeExit() throws Exception {
        UnityMainAcitivity activity = started(server);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("", unity("OrgMenuClose"));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
    }
}
