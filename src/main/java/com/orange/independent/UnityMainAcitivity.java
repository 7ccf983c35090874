/*
 * Hosts the Unity player and bridges it to login, payment, sharing, ads and analytics. On creation
 * it registers with EventBus, builds game info from build constants, prepares the exit and
 * progress dialogs, then starts login. A successful login checks for an expansion file and sends a
 * pipe-joined StartGame message to the "Main Camera" object; a failed login shows the exit dialog.
 * Unity calls the public methods to buy flowers, share or show ads, and purchase results return to
 * Unity through userPayOverForUnity. flowerNum and gameExtPathString are shared state that must be
 * set before the messages that read them are sent.
 */
package com.orange.independent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.appevents.AppEventsLogger;
import com.orange.org_player_new_alone86886gg.BuildConfig;
import com.orange.org_player_new_alone86886gg.R;
import com.orange.player.Listener.Callback;
import com.orange.player.Listener.IParameter;
import com.orange.player.MyApplication;
import com.unity3d.player.UnityPlayer;

import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.Root.TCAgentStatistics.TCAgentData;
import main.opalyer.business.GameInfo;
import main.opalyer.business.LoadADs;
import main.opalyer.business.LoginAndInit;
import main.opalyer.business.ShowBox;
import main.opalyer.business.payOrder.PayByOrange;
import main.opalyer.business.sdk.GaPlay;
import main.opalyer.rbrs.ReadEXT;
import main.opalyer.rbrs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnityMainAcitivity extends UnityPlayerActivity  {

    /**
     * Assigned only in startGame(IParameter), so it is set once login succeeded and an expansion
     * file was found.
     */
    private LoadADs             adLoader;

    private AlertDialog         exitDialog;

    private Context             mContext = null;
    /**
     * Holds the count from the most recent userGoToPayBuyUnity call; the pay listener's onSuccess
     * sends it back to Unity.
     */
    private String              flowerNum = "0";
    /**
     * Stays "0" in this class and fills the field after the path base in the StartGame message.
     */
    private String              language = "0";
    private ProgressDialog      progressDialog;

    // 支付完后的回调
    private Callback.OnPayFinishListener listener = new Callback.OnPayFinishListener() {

        @Override
        public void onSuccess(IParameter iParameter) {

            // The count comes from flowerNum, not from iParameter.
            userPayOverForUnity(flowerNum);
        }

        @Override
        public void onFailed(final IParameter iParameter) {
            // An empty or null message shows no toast; runOnUiThread ensures the toast is shown on
            // the UI thread whichever thread calls onFailed.
            if (!TextUtils.isEmpty(iParameter.msg)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, iParameter.msg);
                    }
                });
            }

            // "0" is the value userPayOverForUnity treats as a failed purchase.
            userPayOverForUnity("0");
        }
    };


    // 游戏登陆
    private Callback.onInitFinishListener initFinishListener;
    private Callback.onInitFinishListener finishListener = new Callback.onInitFinishListener() {

        @Override
        public void onSuccess(final IParameter iParameter) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Stored globally before startGame, which appends it to the path base.
                    MyApplication.ssoid = iParameter.msg;
                    TCAgentData.onEvent(mContext, "登陆成功，启动游戏");
                    // checkExpansion must run before startGame because it sets gameExtPathString,
                    // the last field of the StartGame message. If no expansion file is found, the
                    // game is never started.
                    final boolean isHaveData = checkExpansion();
                    if (isHaveData) {
                        startGame(iParameter);
                    } else {
                        AlertDialog d = new AlertDialog.Builder(mContext)
                                .setTitle("游戏异常")
                                .setMessage("游戏资源缺失，请您重新下载该游戏")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                }).create();
                        d.setCancelable(false);
                        d.show();
                    }
                }
            });
        }



        @Override
        public void onFailed(IParameter iParameter) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TCAgentData.onEvent(mContext, "登陆失败");
                    // On login failure the start layout replaces the view and the exit dialog is
                    // shown, so the game never starts.
                    setContentView(R.layout.app_start);
                    exitGame();
                }
            });
        }
    };


    /**
     * Set only by checkExpansion and stays null until an expansion file is found.
     */
    private String gameExtPathString;

    private GameInfo gameInfo;
    public AppEventsLogger logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Registration lets onDismiss receive String events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initData();
        // Runs after mContext is assigned because the progress dialog is built from mContext.
        initDialog();

        MyApplication.AppContext = mContext;
        MyApplication.allActivities.add(this);

        // 初始化Facebook
        logger = AppEventsLogger.newLogger(this);
        // Called last because its listener uses gameInfo, logger and mContext, which are all set
        // above.
        login();
    }


    // 初始化游戏数据
    private void initData() {
        // One gameId fills uid, ucode and index, so with "218573" the path base is the external
        // storage directory plus "/AvgOrangeNewAloneFlower/218573".
        String gUid = BuildConfig.gameId;
        String gUcode = BuildConfig.gameId;
        String gindex = BuildConfig.gameId;
        String pathBase = Environment.getExternalStorageDirectory() + "/AvgOrangeNewAloneFlower/" + gindex;
        gameInfo = new GameInfo(gUid, "", "", gUcode, gindex, pathBase);
        OLog.i("--------initData---", "InitData gameInfo: guid:" + gameInfo.guid);
    }

    // 登陆
    private void login() {
        LoginAndInit loginAndInit = new LoginAndInit(mContext);
        initFinishListener = loginAndInit.init(finishListener);
    }



    //建立启动函数,传递必须的参数，并创建一个unity可调用函数
    public void startGame(
            String gguid,
            int igameicon,
            boolean svga,
            String userid,
            String version,
            String token,
            String gindex,
            int gameW,
            int gameH,
            boolean svgb,
            String PathBase,
            boolean isTsShowstate,
            int gameid
    )
    {
        // 记录进入游戏事件
        logger.logEvent("EnterGame", 1.0);

        // Fifteen fields are joined with "|" in a fixed order that the Unity side must split in
        // the same order. Slots 10 and 11 always carry the literal "false" whatever svgb and
        // isTsShowstate hold. The last two slots are language and the expansion path.
        String param = gguid + "|" + igameicon + "|" + svga + "|" + userid + "|" + version + "|" + token + "|" + gindex
                + "|" + gameW + "|" + gameH + "|" + "false" + "|" + "false" + "|" + gameid + "|" + PathBase + "|" + language + "|" + gameExtPathString;
        UnityPlayer.UnitySendMessage("Main Camera", "StartGame", param);
    }

    public void startGame(IParameter iParameter) {

        adLoader = new LoadADs();
        // The game size is fixed at 960x540 and gameid at 1. The path base gains "/" plus the
        // stored ssoid, e.g. ".../218573/<ssoid>".
        startGame(gameInfo.guid, iParameter.reCode, true, gameInfo.userID, gameInfo.version, gameInfo.token, gameInfo.gindex,
                960 , 540, gameInfo.userID.length() > 0, gameInfo.PathBase + "/" + MyApplication.ssoid, false, 1);
    }


    /**
     * @Description 用户在Unity内点击购买鲜花
     */
    public void userGoToPayBuyUnity(String msg) {
        OLog.d("-------userGoToPayBuyUnity---", "userGoToPayBuyUnity" + msg);
        // The dialog is shown before the order is placed; showProgressDialog posts it to the UI
        // thread itself.
        showProgressDialog("创建订单中...");
        TCAgentData.onEvent(mContext, "购买鲜花");

        logger.logEvent("购买鲜花", 1.0);
        // Stored before paying so the listener's onSuccess can report it.
        flowerNum = msg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayByOrange payByOrange = new PayByOrange();
                // Integer.valueOf throws NumberFormatException if msg is not a decimal integer,
                // and this happens inside the UI-thread runnable.
                payByOrange.pay(UnityMainAcitivity.this, Integer.valueOf(msg), listener);
            }
        });

    }

    /**
    * @Description 用户在Unity内点击分享
    */
    public void UnityToAndRoidShare()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowBox showbox = new ShowBox();
                showbox.show(mContext);
            }
        });

    }

    /**
     * 分享界面关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismiss(String disMiss)
    {
        // Any String posted to the default EventBus triggers this, whatever its content, and Unity
        // gets OrgMenuClose with an empty argument.
        UnityPlayer.UnitySendMessage("Main Camera", "OrgMenuClose", "");
        OLog.i("------onDismiss--", "disMiss");
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches an activity being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
    * @Description 用户在Unity内点击广告
    */

    public void UnityToAndRoidAD()
    {
        adLoader.showAD();

    }

    /**
     * @Description 用户购买鲜花结束
     */
    public String userPayOverForUnity(String msg)
    {
        // Only the exact string "0" counts as failure; any other value, including an empty string,
        // is logged as success.
        if ("0".equals(msg)) {
            TCAgentData.onEvent(mContext, "购买鲜花失败");
        } else {
            TCAgentData.onEvent(mContext, "购买鲜花成功");
        }
        UnityPlayer.UnitySendMessage("Main Camera", "userPayOverForUnity", msg);
        // Always returns null; the result goes to Unity only through the message above.
        return null;
    }

    private void exitGame()
    {
        // exitDialog is null only before initDialog has run.
        if (exitDialog != null) {
            exitDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unity closes its menu before the exit dialog appears. Because super is not called,
            // the default back handling does not finish the activity.
            UnityPlayer.UnitySendMessage("Main Camera", "OrgMenuClose", "");
            exitGame();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("是否退出本作品？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                ((MyApplication) getApplicationContext()).exit();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Cancel only hides the dialog, so it can be shown again by a later back press.
                exitDialog.dismiss();
            }
        });

        exitDialog = builder.create();

        progressDialog = new ProgressDialog(mContext);
        // The progress dialog can be dismissed by the back key or a touch outside it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentData.onResume(this);
    }

    @Override
    protected void onPause() {
        TCAgentData.onPause(this);
        super.onPause();
    }

    public boolean checkExpansion() {
        boolean isHaveData = false;
        // Only the first entry is used; a null result, an empty array or an empty first entry all
        // mean no data and leave gameExtPathString unchanged.
        String[] result = ReadEXT.getAPKExpansionFiles(this, BuildConfig.VERSION_CODE, 0);
        if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0])) {
            isHaveData = true;
            gameExtPathString = result[0];
        }
        return isHaveData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the GaPlay helper is null, the result is dropped and super.onActivityResult is not
        // called at all.
        if (GaPlay.getInstance().getmHelper() != null) {
            OLog.d("----------onActivityResult---", "onActivityResult:" + resultCode);
            // The helper gets the first chance; super handles the result only when the helper
            // reports it did not.
            if (!GaPlay.getInstance().getmHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d("----------onActivityResult---", "onActivityResult handled by IABUtil.");
            }
        }
    }

    public void showProgressDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the dialog is already showing, a second call keeps the first message.
                if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(msg);
                    progressDialog.show();
                }
            }
        });
    }

    public void cancelProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels only a dialog that is showing, so calling this twice is harmless.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        });
    }


}
