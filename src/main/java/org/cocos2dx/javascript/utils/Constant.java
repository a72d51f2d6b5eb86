/*
 * Holds process-wide mutable static values shared between screens and callbacks: user and device
 * details, switches and reward tables, share text, and an analytics event name. Nothing here is
 * persisted, so the values last only while the process runs.
 */
package org.cocos2dx.javascript.utils;

public class Constant {
    // 用户信息
    public static String user_ID;
    public static String app_IP;
    public static String system_Version;
    public static int seeVideoTimes;
    public static boolean IsNewUser = true;
    public static boolean isShare;

    // 云控
    public static boolean IsOpen;
    public static int TX_shangxian;
    public static int TX_zheduan;
    public static int zhuanqian;
    public static int newprice;
    public static int setVideoTimes;
    public static boolean isNewPeople;
    public static Float[] fbonus;
    public static Float[] fbonus1;
    public static Integer[] tixian;

    // 分享
    public static String SHARE_CONTENT = "";
    public static String SHARE_URL = "";

    // 友盟事件
    public static final String SPLASH_EXPOSURE = "splash_exposure";
}
