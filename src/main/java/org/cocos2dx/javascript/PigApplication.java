/*
 * Application start-up work. It stores the app context, initializes the ad, Umeng and AppLog SDKs,
 * and fills Constant with the device id, IP, system version and saved counters. It then starts two
 * network tasks. The first fetches a remote JSON config and copies it into Constant: most values
 * only when its open flag is 1, the share text and URL always. The second, only for a new user
 * with a known IP, posts an install activation form on a background thread and clears the
 * IsNewUser preference when the server answers code 0. Other classes read the results from
 * Constant, for example ClientFunction.shareApp.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.d.a.a_2;
import com.ldf.kgh.lx.live.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.GetDeviceId;
import org.cocos2dx.javascript.utils.IpUtils;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PigApplication extends Application {

    /**
     * Application context kept statically for code that has no Context of its own.
     */
    public static Context sAppContect;

    public static boolean isOnTimes = false;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContect = getApplicationContext();

        TTAdManagerHolder.init(sAppContect);

        UMConfigure.init(sAppContect, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Legacy manual mode means pages are recorded only where code reports them.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);

        String app_key = sAppContect.getString(R.string.app_key);

        String app_secret = "sdk.example";
        // The channel comes from the manifest meta-data UMENG_CHANNEL; the AppLog config below
        // reads it again.
        a_2.a(sAppContect, "yzc", app_key, Utils.getMetaData(sAppContect, "UMENG_CHANNEL"), app_secret);

        // 集成 巨量引擎 analytics
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID",Utils.getMetaData(sAppContect, "UMENG_CHANNEL"));
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // AppLog's own logging is turned off before init.
        AppLog.setEnableLog(false);
        AppLog.init(this,config);

        if (com.c.a.a_2.b(getApplicationContext())) {
            com.c.a.a_2.a(getApplicationContext());
        }

        //初始化人信息  部分新用户信息
        Constant.user_ID = GetDeviceId.getDeviceId(sAppContect);
        Constant.app_IP = IpUtils.getIPAddress(sAppContect);
        Constant.system_Version = Utils.getSystemVersion();

        // The casts require the stored types to be int and boolean; the defaults mark a first
        // launch as 0 videos watched and a new user.
        Constant.seeVideoTimes = (int) SPUtils.get(this, "seeVideoTimes", 0);

        Constant.IsNewUser = (boolean) SPUtils.get(this, "IsNewUser", true);

        // 获取云控
        String url = "http://appapi.example/open/data/config.json?key=pigconfig";
        // The config request takes a callback object: the first a handles the response body, and
        // the second a ignores failures, leaving Constant at its defaults.
        com.d.a.a.a_2.a(url, new com.d.a.a.a_2.a_3<String>() {
            @Override
            public void a(String response) {
                try {

                    List<Float> fmList = new ArrayList<>();
                    List<Float> smList = new ArrayList<>();
                    List<Integer> listT = new ArrayList<>();

                    // Every listed key must exist with the right type. A missing one throws
                    // JSONException before any assignment, so nothing in Constant changes,
                    // including the share fields.
                    JSONObject jsonObject = new JSONObject(response);
                    int open = jsonObject.getInt("open");
                    int shangxian = jsonObject.getInt("shangxian");
                    int zheduan = jsonObject.getInt("zheduan");
                    int zhuanqian = jsonObject.getInt("zhuanqian");
                    int newprice = jsonObject.getInt("newprice");
                    int videoTimes = jsonObject.getInt("videotimes");
                    String sharecontent = jsonObject.getString("sharecontent");
                    String shareurl = jsonObject.getString("shareurl");
                    boolean newpeople = jsonObject.getBoolean("newpeople");

                    // fbonus1 feeds Constant.fbonus1 and fbonus feeds Constant.fbonus; each double
                    // is narrowed to float and boxed into an array.
                    JSONArray jsonArray2 = jsonObject.getJSONArray("fbonus1");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        smList.add((float) jsonArray2.getDouble(i));
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("fbonus");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        fmList.add((float) jsonArray.getDouble(i));
                    }

                    JSONArray jsonTixian = jsonObject.getJSONArray("tixian");
                    for (int i = 0; i < jsonTixian.length(); i++) {
                        listT.add(jsonTixian.getInt(i));
                    }
                    Float[] fbonus = fmList.toArray(new Float[fmList.size()]);
                    Float[] fbonus1 = smList.toArray(new Float[smList.size()]);
                    Integer[] tixian = listT.toArray(new Integer[listT.size()]);

                    // The withdrawal, bonus, price, video and new-user settings apply only when
                    // open is exactly 1; with any other value, Constant keeps what it had.
                    if (open == 1) {
                        Constant.IsOpen = true;
                        Constant.TX_shangxian = shangxian;
                        Constant.TX_zheduan = zheduan;
                        Constant.zhuanqian = zhuanqian;
                        Constant.fbonus = fbonus;
                        Constant.fbonus1 = fbonus1;
                        Constant.newprice = newprice;
                        Constant.tixian = tixian;
                        Constant.setVideoTimes = videoTimes;
                        Constant.isNewPeople = newpeople;
                    }
                    // Share text and URL are applied whatever open is.
                    Constant.SHARE_URL = shareurl;
                    Constant.SHARE_CONTENT = sharecontent;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(Exception ex) {
            }
        });


        // 激活点   接口
        String deviceID1;
        // The IMEI is preferred when available; otherwise the generated device id stands in for
        // both deviceid and imei.
        if (Utils.getIMEI(sAppContect) != null) {
            deviceID1 = Utils.getIMEI(sAppContect);
        } else deviceID1 = Constant.user_ID;

        String ip = null;
        try {
            ip = IpUtils.getIPAddress(sAppContect);
        } catch (Exception e) {
        }
        // Runs only while the stored IsNewUser flag is true and an IP was found. The flag flips to
        // false only on code 0, so a failed activation retries on the next launch;
        // Constant.IsNewUser is not changed in this process.
        if (Constant.IsNewUser && ip != null) {//IsNewUser  用户是第一次打开
            Log.d("xxxxxxxxxxx 602", "running");
            String finalDeviceID = deviceID1;
            String finalIP = ip;
            // execute() below blocks, and Android disallows network calls on the main thread, so
            // the request runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 激活接口
                    OkHttpClient client = new OkHttpClient();
                    // appid and androidid both carry Constant.user_ID, deviceid and imei both
                    // carry the chosen device id, and the remaining fields are sent empty.
                    FormBody formBody = new FormBody.Builder()
                            .add("appid", Constant.user_ID)
                            .add("deviceid", finalDeviceID).add("campaignid", "").add("idfa", "").add("idfv", "").add("imei", finalDeviceID).add("androidid", Constant.user_ID)
                            .add("ip", finalIP).add("manufacturer", "").add("ryos", "Android").add("ryosversion", "" + Build.VERSION.RELEASE).add("rydevicetype", "").add("network", "").add("resolution", "").add("op", "").build();
                    Request request = new Request.Builder().url("http://install.example/api/install").post(formBody).build();
                    try {
                        Response response = client.newCall(request).execute();
                        String ResponseBody = response.body().string();
                        Log.e("xxxxxxxxxxxx 602", ResponseBody);
                        // optInt defaults to -1, so a body without a code counts as failure; a
                        // non-JSON body throws JSONException, which is caught.
                        if (new JSONObject(ResponseBody).optInt("code", -1) == 0) {
                            SPUtils.put(sAppContect, "IsNewUser", false);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }
}
