/*
 * Main game activity that hosts the Cocos2d-x GL view and wraps it with ads, analytics and reward
 * dialogs. onCreate registers the ad reward callback, lays a loading view over the content root,
 * starts the ad flows including the splash, and reads first-run flags from preferences. Most
 * lifecycle callbacks are forwarded to the SDKWrapper singleton, with analytics and rXmanager
 * hooks added. The offline reward runs through initOffLineDialog: it shows the window at once if
 * the splash has finished (isOver), and otherwise posts message 291 to mHandler, which retries
 * every 500 ms until onClieanSplash sets isOver. onPause stores the exit time on every pause after
 * the first, and onResume can show a one-time red pack dialog worth 10 to 50 gold.
 */
package org.cocos2dx.javascript.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ldf.kgh.lx.live.R;
import com.ls.rxgame.Manager.MyLog;
import com.ls.rxgame.Manager.rXGameCallBack;
import com.ls.rxgame.Manager.rXmanager;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Random;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.PigApplication;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.dialog.OffLineDialog;
import org.cocos2dx.javascript.dialog.RedPackDialog;
import org.cocos2dx.javascript.dialog.WindowView;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.activity.NativeBannerAd;
import org.cocos2dx.javascript.toutiao.activity.SplashAd;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.StepNotify;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements AdManager.SplashCallBack {

    /**
     * Static references set in onCreate so static helpers such as onLoadNextBanner can reach the
     * running activity; they keep pointing at the most recently created instance.
     */
    public static Context mContext;
    public static Cocos2dxActivity mActivity;

    ViewGroup viewGroup;   //应用程序默认布局


    public static boolean isFirst; //记录是否首次打开
    static boolean isLoading; //记录是否正在下载
    static boolean isLoadEnd; //记录下载是否完成

    public static FrameLayout startView;

    static String down_url;
    static String down_apkName;
    
    public static int loadSplashType;

    /**
     * Stays false until onClieanSplash runs, and gates whether the offline reward window may
     * appear.
     */
    private boolean isOver = false;

    Random random;

    /**
     * Counts up to 1 on the first onPause only; from then on every pause saves the exit time.
     */
    int lockOffline = 0;

    /**
     * Reward callback handed to rXmanager.initRxADAction; every result is logged, and only an
     * isProps of "success" takes the grant branch, which here only logs. isProps must be non-null
     * because equals is called on it.
     */
    public static rXGameCallBack.rxAdCallback callback = (isProps, msg, adIDCallback)->{
        MyLog.e("===发放道具===isProps=="+isProps+"===msg==="+msg+"======adIDCallback======="+adIDCallback);
        if (isProps.equals("success")){

            MyLog.e("发放道具");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered straight after super.onCreate, before any view or ad setup.
        rXmanager.initRxADAction(this,callback);


        // The content root that receives the loading view and the splash view, and from which the
        // splash is removed.
        viewGroup = findViewById(android.R.id.content);

        mContext = this;
        mActivity = this;

        // 加载界面，由 viewLoadEnd 移除
        startView = (FrameLayout) getLayoutInflater().inflate(R.layout.view_loading, viewGroup, false);
        viewGroup.addView(startView);

        // 广告：预加载信息流与激励视频，首个横幅，开屏
        AdManager.Ins().firstLauncher(this);
        // This activity is passed as the context and implements AdManager.SplashCallBack; its
        // onLoadSplash and onClieanSplash add and remove the splash view.
        AdManager.Ins().initAd(this);
        AdManager.Ins().loadFirstBannerAd(this);
        new SplashAd().loadSplashAd(this);


        // Used only by onResume to pick the red pack amount.
        random = new Random();

        /* *************************************下载******************************************** */
        isFirst = (boolean) SPUtils.get(mContext, "ISFIRST", true);
        isLoadEnd = (boolean) SPUtils.get(mContext, "isLoadEnd", false);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        // ClientFunction gets its activity reference here, during GL view creation rather than in
        // onCreate.
        ClientFunction.setmActivity(this);
        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued offline-window retries so the 500 ms loop stops once the activity is
        // destroyed.
        mHandler.removeMessages(291);
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread, where the JavaScript engine runs, to tell the script side
                // the app is leaving the foreground.
                Cocos2dxJavascriptJavaBridge.evalString("speedListener.quitCallBack();");
            }
        });
        //友盟统计
        MobclickAgent.onPause(this);

        // 首次暂停不记录离线时间
        if (lockOffline == 0) {
            // Not called again after this, so lockOffline stays at 1 and every later pause goes to
            // setOffLineDate.
            lockOffline++;
        } else {
            setOffLineDate();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rXmanager.onResume();
        SDKWrapper.getInstance().onResume();

        //友盟统计
        MobclickAgent.onResume(this);

        boolean isNewRed = (boolean) SPUtils.get(this, "ISNEWRED", false);
        // Needs both the stored ISNEWRED flag and PigApplication.isOnTimes; both are cleared
        // afterwards, so the dialog appears once per time they are set.
        if(isNewRed && PigApplication.isOnTimes){
            // nextInt(41) yields 0 to 40, so the amount is 10 to 50 gold.
            showRedPackDialog(10 + random.nextInt(41));
            PigApplication.isOnTimes = false;
            SPUtils.put(this,"ISNEWRED",false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rXmanager.onPause();
        SDKWrapper.getInstance().onStop();

    }

    //保存退出时间
    private void setOffLineDate() {
        Date date = new Date();
        SharedPreferences sp1 = getSharedPreferences("date", MODE_PRIVATE);
        SharedPreferences.Editor sp_editor = sp1.edit();//获取编辑器
        // Milliseconds since the epoch.
        long time_off = date.getTime();
        // The time is stored as milliseconds in string form under "off" in the "date" preferences.
        // commit writes it before returning.
        sp_editor.putString("off", time_off + "");
        // The current ClientFunction.vTimes is saved with the exit time under "videotimes".
        sp_editor.putInt("videotimes", ClientFunction.vTimes);//退出时视频次数
        sp_editor.commit();//提交修改
    }

    /**
     * Created during construction on the main thread, so the handler is bound to the main looper
     * and handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                if (!isOver) {
                    // The message is copied with Message.obtain because the original is recycled
                    // once handleMessage returns. For example, if the splash closes 1.2 s after
                    // posting, the checks at 0, 0.5 and 1.0 s re-queue, and the check at 1.5 s
                    // shows the window.
                    sendMessageDelayed(Message.obtain(msg), 500);
                    return;
                }
                String quiteGold = msg.getData().getString("offline_gold");
                int offTimes = msg.getData().getInt("offline_times");
                showOffLineWindow(quiteGold, offTimes);
            }
        }
    };


    //离线奖励
    public void initOffLineDialog(final String quiteGold, final int offTimes) {
        // The gold is reported before the dialog, whether or not the splash has finished;
        // Integer.valueOf throws NumberFormatException if quiteGold is not integer text.
        ClientFunction.sendFuQiCallBack(Integer.valueOf(quiteGold));

        // Ensures the isOver check, the dialog and the handler post all happen on the UI thread,
        // whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isOver becomes true only in onClieanSplash. Until then the window is queued
                // through mHandler, which holds it until isOver.
                if (isOver) {
                    showOffLineWindow(quiteGold, offTimes);
                } else {
                    Message msg = new Message();
                    msg.what = 291;
                    Bundle bundle = new Bundle();
                    bundle.putString("offline_gold", quiteGold);
                    bundle.putInt("offline_times", offTimes);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    //离线奖励
    public void showOffLineWindow(final String quiteGold, final int offTimes) {
        // The dialog takes the offline count as text.
        final OffLineDialog dialog = new OffLineDialog(this, quiteGold, offTimes + "");

        dialog.setOnClickOffDialogListener(new OffLineDialog.OnClickOffDialogListener() {

            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }

            @Override
            public void onVideClick() {
                com.d.a.a_2.a("点击", "离线视频按钮");
                // The rewarded video is given the gold amount parsed from quiteGold, which again
                // must be integer text.
                AdManager.Ins().showRewardVideoAd(5, Integer.valueOf(quiteGold));
            }
        }).show();

        // Reads the accumulated ALLBONUS value, defaulting to 0f, and refreshes the StepNotify
        // notification every time the window is shown.
        float allBouns = (float) SPUtils.get(mContext, "ALLBONUS", 0f);
        StepNotify.notify(mContext, allBouns);
    }

    // 新版本更新
    public static void showNewVersion() {
    }

    public void toConver() {
        Intent intent = new Intent(this, ConverActivity.class);
        startActivity(intent);
    }

    //设置界面
    public void toSetView() {
        Intent intent = new Intent(this, SetActivity.class);
        startActivity(intent);
    }

    public void toMakeMoney() {
        Intent intent = new Intent(this, MakeMoneyActivity.class);//创建Intent对象
        startActivity(intent);
    }

    public void toScratchers() {
        Intent intent = new Intent(this, ScratchListActivity.class);//创建Intent对象
        startActivity(intent);
    }

    //个人中心
    public void toUserCenter(String userid) {
        Intent intent = new Intent(this, UserCenterActivity.class);//创建Intent对象
        intent.putExtra("jsonStr", userid);
        startActivity(intent);
    }

    /* *****************************下载界面处理*************************** */

    public static void installApkO(Context context, String down_apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.installApk(context, down_apk);
        } else {
            Utils.installApk(context, down_apk);
        }
    }



    /**
     * 加载下一个横幅广告
     */
    public static void onLoadNextBanner() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd = null;
        }
        // Any existing banner is replaced with a new NativeBannerAd loaded on the static mContext,
        // so onCreate must have run first.
        AdManager.bannerAd = new NativeBannerAd();
        AdManager.bannerAd.loadBannerAd(mContext);
    }

    @Override
    public void onLoadSplash(View splashView) {
        // Added after the loading view, so the splash is drawn on top of it.
        viewGroup.addView(splashView);
        MobclickAgent.onEvent(mContext, Constant.SPLASH_EXPOSURE, "开屏广告曝光次数");
    }

    @Override
    public void onClieanSplash(View view) {
        if (view != null) {
            viewGroup.removeView(view);
        }
        // Set even when view is null, so a queued offline window is still released.
        isOver = true;
    }

    public void showRedPackDialog(int decGold) {
        final RedPackDialog dialog = new RedPackDialog(this, decGold);

        dialog.setOnClickRedPackListener(new RedPackDialog.OnClickRedPackListener() {

            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }

            @Override
            public void onVideClick() {
                com.d.a.a_2.a("点击", "开屏红包");
                // The coin animation is attached to the content root and shows decGold.
                ViewGroup rootView = AppActivity.this.findViewById(android.R.id.content);//获取根view
                //红包金币效果
                WindowView windowView = new WindowView(rootView.getContext(), 1, decGold, 0);
                windowView.show(rootView);
                // decGold is reported back through ClientFunction before the dialog closes; a
                // close click reports nothing.
                ClientFunction.sendInfoDoubleCallBack(decGold);
                dialog.dismiss();
            }
        }).show();

        // Same notification refresh as in showOffLineWindow, using the stored ALLBONUS total.
        float allBouns = (float) SPUtils.get(mContext, "ALLBONUS", 0f);
        StepNotify.notify(mContext, allBouns);
    }
}
