/*
 * Application subclass that, on creation, sets up preferences, file utilities and the image loader
 * and records the game's channel, version code and package name. It also probes a system property
 * to flag whether the app runs in a cloud environment. Shared static state holds the cloud flag,
 * OAID support with an error code, and a heartbeat socket. Other code reads this state through
 * static getters. PreferenceManager must be initialized before initGameInfo, because that method
 * writes through PreferenceManager.getInstance().
 */
package com.game.sdk.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.login.AccountBean;
import com.game.sdk.net.web.GameWebSocket;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.file.GameFileUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.tavendo.autobahn.WebSocketConnection;

import java.io.File;
import java.lang.reflect.Method;

public class SDKApplication extends BaseApplication {


    private static Context mContext;
    /**
     * Set only by checkCloud during onCreate; stays false when the property is absent or the
     * reflection fails.
     */
    public static boolean persist;

    public static boolean isPersist() {
        return persist;
    }

    private static String oaid;

    public static String getOaid() {
        return oaid;
    }

    /**
     * Starts at 0, so getErrorCode returns "0" until the two-argument setter is called.
     */
    private static int errorCode;

    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        SDKApplication.isSupportOaid = isSupportOaid;
    }

    /**
     * Overload that records the OAID support flag and the failure code together, letting
     * getErrorCode report why support is off.
     */
    public static void setIsSupportOaid(boolean isSupportOaid, int errorCode) {
        SDKApplication.isSupportOaid = isSupportOaid;
        SDKApplication.errorCode = errorCode;
    }

    /**
     * Defaults to true, so isSupportOaid reports support until a setter says otherwise.
     */
    private static boolean isSupportOaid = true;

    public String TAG = "SDKApplication";
    public static WebSocketConnection webSocketConnection;

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
    }


    /**
     * 开启心跳包
     */
    private static GameWebSocket myWebSocket;

    /**
     * Each call builds a new GameWebSocket and calls run() on it directly. Any earlier instance is
     * no longer referenced from here.
     */
    public static void startHearBeat() {
        myWebSocket = new GameWebSocket();
        myWebSocket.run();
    }


    @Override
    public void onCreate() {
        // Order matters: preferences first, then file utilities, then game info, which writes
        // channel, version and package into preferences.
        super.onCreate();

        PreferenceManager.init(this);
        GameFileUtils.newInstance(this);
        initGameInfo(this);


        //创建默认的ImageLoader
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);

        //初始化ImageLoader
        ImageLoader.getInstance().init(configuration);


        checkCloud();

    }

    /**
     * Chooses the channel in this order: a non-empty channelId from the JSON text that
     * DevicesUtil.getText returns when the config file exists, otherwise DevicesUtil.getChannel.
     * For example, an existing file whose JSON lacks channelId falls back to getChannel.
     */
    private void initGameInfo(Context context) {
        File configFile = new File(context.getExternalFilesDir(null).getPath() + "/base_params_config_sq.json");
        // isFile already implies the file exists, so the exists check adds nothing but keeps
        // directories out.
        if (configFile.isFile() && configFile.exists()) { //判断文件是否存在

            String text = DevicesUtil.getText(context);

            if (!TextUtils.isEmpty(text)) {
                AccountBean accountBean = new Gson().fromJson(text, AccountBean.class);
                if (!TextUtils.isEmpty(accountBean.getChannelId())) {
                    PreferenceManager.getInstance().setGameChannel(accountBean.getChannelId());
                } else {
                    PreferenceManager.getInstance().setGameChannel(DevicesUtil.getChannel(context));
                }
            } else {
                PreferenceManager.getInstance().setGameChannel(DevicesUtil.getChannel(context));
            }
        } else {
            PreferenceManager.getInstance().setGameChannel(DevicesUtil.getChannel(context));
        }
        // The integer version code is stored as a string through concatenation with "".
        PreferenceManager.getInstance().setGameAppversion(DevicesUtil.getVersionCode(context) + "");
        PreferenceManager.getInstance().setGamePackageName(context.getPackageName());

    }

    /**
     * 判断是否是云手机
     */
    private void checkCloud() {

        // Reads a hidden system property through reflection on
        // android.os.SystemProperties.get(String). The class object is passed as the receiver, but
        // the static method ignores it. A value of exactly "cloud" sets persist; any other value,
        // including an empty one, leaves it false.
        try {
            @SuppressLint("PrivateApi")
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getDeclaredMethod("get", String.class);
            String persistenceModel = (String) method.invoke(classType, "persist.sys.env.key");
            persist = "cloud".equals(persistenceModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
