/*
 * Static bridge between the Cocos JavaScript layer and the Android host activity. Methods that
 * script calls hop onto the UI thread through the stored activity to open pages, dialogs, banners,
 * reward videos or the share sheet. The callback methods hop onto the GL thread and call functions
 * on global script objects such as adCallBack through Cocos2dxJavascriptJavaBridge.evalString.
 * Everything depends on setmActivity having stored the activity first; most methods do nothing
 * while it is null and act only when it is an AppActivity. Shared static state is the activity,
 * the current banner popup, the gold popup and the video-times count read by getSecond.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.d.a.a_2;

import java.util.Date;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.MakeMoneyActivity;
import org.cocos2dx.javascript.dialog.PopupBannerView;
import org.cocos2dx.javascript.dialog.PopupBigGoldView;
import org.cocos2dx.javascript.dialog.WindowView;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class ClientFunction {
    private static final String TAG = "林晓";
    public static int videoTag;
    /**
     * Filled by getSecond from the "videotimes" preference, which defaults to 12, and passed on to
     * the offline-earnings dialog.
     */
    public static int vTimes;
    /**
     * The one activity every method posts through, set only by setmActivity; methods that check it
     * for null silently skip their work before it is set.
     */
    static Cocos2dxActivity mActivity;
    /**
     * Dismissed by sendVideoAdCallBack only when it is non-null.
     */
    private static PopupBigGoldView popupBigG;
    /**
     * Holds at most one banner: openBannerAd dismisses the previous one before replacing it, and
     * closeBannerAd dismisses it.
     */
    static PopupBannerView popupBanner;

    /**
     * 拉起用户信息页面
     *
     * @param jsonStr
     */
    public static void openUserCenter(final String jsonStr) {
        Log.d(TAG, "openUserCenter: ");
        Log.d("openUserCenter", jsonStr);
        if (mActivity != null) {
            // Calls can arrive from the script thread, so view work is posted to the UI thread;
            // the cast is guarded because the field is typed as the base Cocos2dxActivity.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        ((AppActivity) mActivity).toUserCenter(jsonStr);
                    }
                }
            });
        }

    }


    /**
     * 拉取看视频奖励
     */
    public static void openVideoAd() {
        Log.d(TAG, "openVideoAd: ");

        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        AdManager.Ins().showRewardVideoAd();
                    }
                }
            });

        }
    }

    /**
     * 拉取看视频之后回调
     *
     * @param result
     */
    public static void sendVideoAdCallBack(final String result) {
        Log.d(TAG, "sendVideoAdCallBack: ");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        // Closes the gold popup on the UI thread while the result is sent to
                        // script on the GL thread; the two runnables run on different threads, so
                        // their relative order is not fixed.
                        if (popupBigG != null) popupBigG.onDismiss();
                    }
                }
            });
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // evalString runs on the GL thread, where the script engine lives.
                    // JSONObject.quote wraps and escapes the result, so text such as ok becomes
                    // adCallBack.videoCallBack("ok"); and embedded quotes cannot break the
                    // literal.
                    Cocos2dxJavascriptJavaBridge.evalString("adCallBack.videoCallBack(" + JSONObject.quote(result) + ");");
                }
            });

        }
    }

    /**
     * 分享到其他app    分享地址 输入分享内容
     */
    public static void shareApp() {
        Log.d(TAG, "shareApp: ");
        // The LSAd reward call happens on every call, even when no activity is set.
        LSAd.getInstance().showReward();

        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        Constant.isShare = true;
                        Intent textIntent = new Intent();
                        textIntent.setAction(Intent.ACTION_SEND);
                        textIntent.setType("text/plain");
                        textIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                        // Share text is the configured content followed directly by the URL with
                        // no separator; PigApplication fills both fields from the remote config.
                        textIntent.putExtra(Intent.EXTRA_TEXT, (Constant.SHARE_CONTENT + Constant.SHARE_URL));
                        textIntent = Intent.createChooser(textIntent, "分享");
                        mActivity.startActivity(textIntent);
                        // The "isshare" preference records whether the retry hint has been shown.
                        // The flag is written only inside the delayed runnable, so every share
                        // made within those 5000 ms of the first one schedules another hint.
                        boolean isShare = (Boolean) SPUtils.get(mActivity, "isshare", false);
                        if (!isShare) {
                            // 首次分享后延迟提示再分享一次
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, "请分享到群再试一次", Toast.LENGTH_LONG).show();
                                    SPUtils.put(mActivity, "isshare", true);
                                }
                            }, 5000L);
                        }
                    }

                }
            });
        }
    }

    /**
     * 看视频 获取猪币
     *
     * @param index
     */
    public static void showRewardAd(final int index) {
        Log.d(TAG, "cocos传值 index：" + index);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("cocos_android", "更新UI元素");
                if (mActivity instanceof AppActivity) {
                }
            }
        });
    }

    /**
     * 分享群领取猪币
     *
     * @param income
     */
    public static void sendFuQiCallBack(final int income) {
        Log.d(TAG, "sendFuQiCallBack: ");
        if (mActivity != null) {
            Log.d("xxxxxx", "sendFuQiCallBack");
            Log.d("xxxxxxx", "增加离线收益" + income);
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The income is placed inside single quotes, so script receives it as a
                    // string: 300 becomes adCallBack.gainFuQiCallBack('300');.
                    Cocos2dxJavascriptJavaBridge.evalString("adCallBack.gainFuQiCallBack('" + income + "');");
                }
            });
        }
    }

    /**
     * 关闭广告
     */
    public static void closeBannerAd() {
        Log.d(TAG, "closeBannerAd: ");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        Log.d("closeBannerAd", "run: 关闭banner广告");
                        // Only dismisses the banner; the field still holds it until openBannerAd
                        // replaces it.
                        if (popupBanner != null) popupBanner.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 打开banner广告
     */
    public static void openBannerAd() {
        Log.d(TAG, "openBannerAd: ");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        Log.d("openBannerAd", "run: 显示banner广告 , 目前banner位置仅显示底部");
                        // android.R.id.content is the activity's root content frame, and the
                        // banner is attached there.
                        ViewGroup view = mActivity.findViewById(android.R.id.content);
                        // Dismissing first keeps a second openBannerAd call from stacking two
                        // banners.
                        if (popupBanner != null) popupBanner.dismiss();
                        popupBanner = new PopupBannerView(mActivity);
                        popupBanner.show(view);
                    }
                }
            });
        }

    }


    /**
     * 拉取看视频奖励
     */
    public static void openVideoAd(final int adType, final int adNum) {
        Log.d(TAG, "openVideoAd: final int var0, final int var1");

        // Like shareApp, this overload triggers the LSAd reward before handing type and count to
        // AdManager.
        LSAd.getInstance().showReward();

        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        AdManager.Ins().showRewardVideoAd(adType, adNum);
                    }
                }
            });

        }
    }

    /**
     * 扣除猪币
     *
     * @param coin
     */
    public static void sendDeltCallBack(final int coin) {
        Log.d(TAG, "sendDeltCallBack: ");
        if (mActivity != null) {
            Log.d("xxxxxx", "sendDeltCallBack");
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Same string form as the other callbacks: a coin of 50 becomes
                    // adCallBack.deductCoinCallBack('50');.
                    Cocos2dxJavascriptJavaBridge.evalString("adCallBack.deductCoinCallBack('" + coin + "');");
                }
            });
        }
    }

    /**
     * 离线收益
     *
     * @param value
     */
    public static void getSecond(final String value) {
        Log.d(TAG, "getSecond: ");
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // value is the per-second earning rate from script, such as "5", and must be a
                    // decimal long.
                    long lValue = Long.parseLong(value);
                    try {
                        Date d = new Date();   //获取系统时间
                        SharedPreferences preferences = mActivity.getSharedPreferences("date", Context.MODE_PRIVATE);
                        // The "off" entry in the "date" preferences is an epoch-millisecond
                        // string. When none is stored, it defaults to "0", last becomes now,
                        // elapsed time is zero and no dialog is shown.
                        String lastOff = preferences.getString("off", "0");

                        long last;
                        if (Long.valueOf(lastOff) == 0) {
                            last = d.getTime();
                        } else {
                            last = Long.valueOf(lastOff);
                        }
                        long seconds = (d.getTime() - last) / 1000;

                        // Read on each call, defaulting to 12 when nothing has been saved.
                        vTimes = preferences.getInt("videotimes", 12);
                        // Absence is capped at two hours (7200 s) before multiplying by the rate.
                        // With rate 5, three hours away gives 7200 × 5 = 36000, and ten minutes
                        // gives 600 × 5 = 3000.
                        if (seconds > 60 * 60 * 2) {        // 此时大于2小时
                            seconds = 60 * 60 * 2 * lValue;
                        } else {
                            seconds = seconds * lValue;
                        }

                        // A zero or negative total shows nothing; this happens with no stored
                        // time, a clock set backwards, or a rate of zero or below.
                        if (seconds <= 0) {
                            return;
                        }
                        if (mActivity instanceof AppActivity) {

                            AppActivity appActivity = (AppActivity) mActivity;
                            // The earnings total is passed to the dialog as a decimal string,
                            // together with the video-times count.
                            appActivity.initOffLineDialog(seconds + "", vTimes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 发送渠道号
     *
     * @param channelNum
     */
    public static void sendChannelNum(final String channelNum) {
        Log.d(TAG, "sendChannelNum: ");
        if (mActivity != null) {
            // The channel number is shown as a toast and then sent, quoted, to
            // speedListener.channelCallBack.
            Toast.makeText(mActivity, channelNum, Toast.LENGTH_LONG).show();
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("speedListener.channelCallBack(" + JSONObject.quote(channelNum) + ");");
                }
            });
        }
    }

    /**
     * 初始化离线收益
     */
    public static void initOffLine() {

        Log.d(TAG, "initOffLine: ");
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("xxxxxxxxxx", "initOffLine");
                    // Only signals script to run averageListener.averageCallBack; no data is
                    // passed.
                    Cocos2dxJavascriptJavaBridge.evalString("averageListener.averageCallBack();");
                }
            });
        }

    }

    /**
     * 分享到群   领取 一个见面红包 + 双倍转转
     */
    public static void sendInfoDoubleCallBack(final int value) {
        Log.d(TAG, "sendInfoDoubleCallBack: ");
        // Shows an LSAd reward before notifying script, even when no activity is set.
        LSAd.getInstance().showReward();
        if (mActivity != null) {
            Log.d("xxxxxx", "sendInfoDoubleCallBack");
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("adCallBack.infoDoubleCallBack('" + value + "');");
                }
            });
        }
    }

    /**
     * 赚钱页面弹窗   领取猪币
     */
    public static void sendMakeMoneyCallBack(final int money) {
        Log.d(TAG, "sendMakeMoneyCallBack: ");
        if (mActivity != null) {
            // 领取赚钱页面  猪币
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Reuses the same script callback as sendInfoDoubleCallBack, then shows
                    // MakeMoneyActivity's popup with the same amount on the UI thread.
                    Cocos2dxJavascriptJavaBridge.evalString("adCallBack.infoDoubleCallBack('" + money + "');");
                }
            });

            // 开启弹窗
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MakeMoneyActivity.showPopw(money);
                }
            });

        }
    }

    /**
     * 打开转转  和 猪币
     *
     * @param index
     */
    public static void openMakeMoney(int index) {
        // Only writes log lines; the index is not used.
        Log.d("openMakeMoney", "");

        Log.d(TAG, "openMakeMoney: ");
    }

    /**
     * 分享到群 点击领取
     */
    public static void sendVideoFreeCallBack() {
        Log.d(TAG, "sendVideoFreeCallBack: ");
        if (mActivity != null) {
            Log.d("xxxxxx", "sendVideoFreeCallBack");
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("adCallBack.freeUpCallBack();");
                }
            });
        }
    }

    /**
     * 仅输出日志
     *
     * @param index
     */
    public static void openScratchers(int index) {
        Log.d(TAG, "openScratchers: ");
        Log.d("openScratchers", "");
    }


    /**
     * 打开设置界面
     */
    public static void openSet() {
        Log.d(TAG, "openSet: ");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xxxxxx", "openSet");
                if (mActivity instanceof AppActivity) {
                    ((AppActivity) mActivity).toSetView();
                }
            }
        });
    }

    public static void collectBuySDK(String event, String eventName) {
        Log.d(TAG, "collectBuySDK: ");
        // Forwards the event and its name to a_2.a, then shows an LSAd insert ad on every call.
        a_2.a(event, eventName);
        LSAd.getInstance().showInsert();
    }

    public static void setmActivity(Cocos2dxActivity mActivity) {
        Log.d(TAG, "setmActivity: ");
        // Must be called before any other method here; a later call redirects all further posts to
        // the new activity.
        ClientFunction.mActivity = mActivity;
    }

    /**
     * 显示弹框下载新应用
     */
    public static void clickDownAPK() {
        Log.d(TAG, "clickDownAPK: ");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        AppActivity.showNewVersion();
                    }
                }
            });
        }
    }

    /**
     * 兑换成功
     */
    public static void loadConverView(final int allBonus) {
        Log.d(TAG, "loadConverView: ");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xxxxxx", "loadConverView");
                if (mActivity instanceof AppActivity) {
                    ((AppActivity) mActivity).toConver();
                    // Saves the total as a float under "ALLBONUS", the same key that viewLoadEnd
                    // writes.
                    SPUtils.put(mActivity, "ALLBONUS", (float) allBonus);
                }
            }
        });
    }

    /**
     * 获取收益 成功 ，关闭get动画
     */
    public static void viewLoadEnd(final int allBonus) {
        Log.d(TAG, "viewLoadEnd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity instanceof AppActivity) {
                    ViewGroup view = mActivity.findViewById(android.R.id.content);
                    // Removes AppActivity.startView from the content root, which ends the loading
                    // animation, then saves the bonus under the same "ALLBONUS" key.
                    view.removeView(AppActivity.startView);
                    SPUtils.put(mActivity, "ALLBONUS", (float) allBonus);
                }
            }
        });
    }

    /**
     * 领取 弹窗 猪币猪头
     *
     * @param dataJson
     */
    public static void openReceiveVigGold(String dataJson) {
        Log.d(TAG, "openReceiveVigGold: ");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                            Log.d("xxxxxxxx", "run: 打开获取猪币弹窗界面");
                            try {
                                // dataJson must hold integers type, num and total and a string
                                // bigGoldRecords. A missing or mistyped key throws, the catch
                                // below swallows it, and no window appears. Only type and num
                                // reach WindowView, with 0 as its last argument.
                                JSONObject jsonObject = new JSONObject(dataJson);
                                int type = jsonObject.getInt("type");
                                int num = jsonObject.getInt("num");
                                int total = jsonObject.getInt("total");
                                String bigGoldRecords = jsonObject.getString("bigGoldRecords");
                                ViewGroup view = mActivity.findViewById(android.R.id.content);
                                WindowView windowView = new WindowView(view.getContext(), type, num,0);
                                windowView.show(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }
}
