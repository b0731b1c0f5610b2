/*
 * Keeps SDK settings and session values in one private SharedPreferences file, shared by the whole
 * process through a single instance. init must be called once with a Context before getInstance,
 * which throws otherwise. After that, each setter writes one key through a shared Editor and
 * commits at once. Each getter reads the same key with a fixed default: an empty string for most
 * strings, false for booleans, 1 for the login-mode ints, 0 for the login time and "defalut" for
 * the brand. clearAllKey empties the whole file, so every getter falls back to its default.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * SharedPreferences 管理类
 */
public class PreferenceManager {

    /**
     * Name of the backing preferences file. Changing it opens a different file, so values written
     * under the old name can no longer be read.
     */
    public static final String PREFERENCE_NAME = "game_sdk_info";

    /**
     * The string values below are the keys on disk, and each value is distinct. Renaming a value
     * leaves stored data behind under the old key. Reading a key with a different type than it was
     * written with makes SharedPreferences throw ClassCastException.
     */
    public static final String ACCESS_TOKEN = "my_access_token";
    public static final String SP_KEY_IS_MAIYOU_CHANNEL = "sp_key_channel";
    /**
     * Set only by the first successful init call and never reset afterwards.
     */
    private static PreferenceManager mPreferenceManager;
    /**
     * Created once in the constructor and reused by every setter. Each setter calls commit right
     * after its put, so no change is left pending between calls.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Read by every getter. Opened once with MODE_PRIVATE, so only this app can read the file.
     */
    private static SharedPreferences mSharedPreferences;
    public static final String SdK_USERNAME = "sdk_username";
    public static final String game_activity_status = "game_activity_status";
    public static final String game_app_role_id = "game_app_role_id";
    public static final String game_app_server_id = "game_app_server_id";
    public static final String game_update_status = "game_update_status";
    public static final String game_login_status = "game_login_status";
    public static final String game_isChangeSpeedv = "game_isChangeSpeedv";
    public static final String game_app_role_name = "game_app_role_name";
    public static final String sdk_brand = "sdk_brand";
    public static final String sdk_device_id_oaid = "sdk_device_id_oaid";
    public static final String game_auto_xh = "game_auto_xh";
    public static final String game_SDK_ANDROIDID = "game_SDK_ANDROIDID";
    /**
     * Holds the Context from the first init call. Later init calls do not replace it, because the
     * constructor runs only once.
     */
    public static Context mContext = null;
    public static final String game_box_id = "game_box_id";
    public static final String game_app_id = "game_app_id";
    public static final String game_app_game_zoneid = "game_app_game_zoneid";
    public static final String game_app_game_rolelevel = "game_app_game_rolelevel";
    public static final String game_app_game_zonename = "game_app_game_zonename";
    public static final String game_app_game_ext = "game_app_game_ext";
    public static final String game_app_game_channel = "game_app_game_channel";
    public static final String game_app_sign = "game_app_sign";
    public static final String game_app_loginTime = "game_app_loginTime";
    public static final String game_app_game_id = "game_app_game_id";
    public static final String game_app_game_version = "game_app_game_version";
    public static final String game_app_game_packagename = "game_app_game_packagename";
    public static final String game_app_name = "game_app_name";
    public static final String game_app_icon = "game_app_icon";
    public static final String game_app_splash = "game_app_splash";
    public static final String game_app_logo = "game_app_logo";
    public static final String game_app_qqkefu = "game_app_qqkefu";
    public static final String game_agreementConfig_title = "game_agreementConfig_title";
    public static final String game_agreementConfig_pricy = "game_agreementConfig_pricy";
    public static final String game_pricy_url = "game_pricy_url";
    public static final String game_pricy_title = "game_pricy_title";

    public static final String SdK_is_authentication = "sdk_is_authentication";
    public static final String mobile_login = "mobile_login";
    public static final String account_login = "account_login";
    public static final String user_RandName = "user_RandName";
    public static final String app_login = "app_login";


    public static final String sdk_password = "sdk_password";
    public static final String sdk_xieyi = "sdk_xieyi";
    public static final String sdk_switch_xh = "sdk_switch_xh";
    public static final String sdk_xh = "sdk_xh-username";
    public static final String SDK_DEVICE_ID = "sdk_device_imei";

    /**
     * Private so that instances only come from init. The editor is taken here, so the file and the
     * editor stay paired for the life of the process.
     */
    private PreferenceManager(Context cxt) {

        mContext = cxt;
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Synchronized with getInstance, so two threads racing to init create only one instance. Any
     * call after the first is ignored, even with a different Context.
     */
    public static synchronized void init(Context cxt) {

        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager(cxt);
        }
    }

    /**
     * Fails fast with a RuntimeException if init has not run, instead of returning null and
     * failing later.
     */
    public static synchronized PreferenceManager getInstance() {

        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }

        return mPreferenceManager;
    }

    /**
     * 游戏登录状态
     *
     * @param status
     */
    public void setGameLoginStatus(boolean status) {

        // commit writes to disk synchronously and returns a success flag, which is ignored here
        // and in every other setter.
        editor.putBoolean(game_login_status, status);
        editor.commit();
    }

    public boolean getGameLoginStatus() {

        // Returns false when nothing has been stored yet, including after clearAllKey.
        return mSharedPreferences.getBoolean(game_login_status, false);
    }


    public void setAccessToken(String value) {

        editor.putString(ACCESS_TOKEN, value);
        editor.commit();
    }

    public String getAccessToken() {

        // Returns an empty string when no token is stored; callers check for emptiness rather than
        // null.
        return mSharedPreferences.getString(ACCESS_TOKEN, "");
    }



    public void setBrand(String value) {

        // Logs the raw value together with its length; a null value is logged with length 0.
        Log.d("setBrand", "setBrand() called with: sdk_brand1 = [" + value + "]" + (value == null ? 0 : value.length()));
        // Null or empty input is stored as null, and SharedPreferences treats putString with null
        // as removing the key. For example, setBrand("") removes the entry, and getBrand then
        // returns the default.
        editor.putString(sdk_brand, TextUtils.isEmpty(value) ? null : value);
        editor.commit();
    }

    public String getBrand() {

        // The default "defalut" (spelled exactly so) comes back when the key is absent or was
        // removed by setBrand. Callers that compare against it must use this exact spelling.
        // string.length() cannot throw here, because a stored string is never null.
        String string = mSharedPreferences.getString(sdk_brand, "defalut");
        Log.d("setBrand", "getBrand() called with: sdk_brand1 = [" + string + "]" + string.length());
        return string;
    }

    public void setXHUserName(String value) {

        editor.putString(sdk_xh, value);
        editor.commit();
    }

    public String getXHUserName() {

        return mSharedPreferences.getString(sdk_xh, "");
    }

    /**
     * The value is stored exactly as passed, with no transformation.
     */
    public void setAccountPass(String value) {

        editor.putString(sdk_password, value);
        editor.commit();
    }

    public String getAccountPass() {

        return mSharedPreferences.getString(sdk_password, "");
    }

    public void setUserName(String value) {

        // Logs the value through LogUtil at error level before storing it.
        LogUtil.e("urlBuffer.toString()==setUserName  " + value);
        editor.putString(SdK_USERNAME, value);
        editor.commit();
    }

    public String getUserName() {

        return mSharedPreferences.getString(SdK_USERNAME, "");
    }

    /**
     * Authentication state is kept as a string. The getter returns an empty string until it is
     * set.
     */
    public void setAuthentication(String value) {

        editor.putString(SdK_is_authentication, value);
        editor.commit();
    }

    public String getAuthentication() {

        return mSharedPreferences.getString(SdK_is_authentication, "");
    }



    public String getSdkDeviceOaid() {

        return mSharedPreferences.getString(sdk_device_id_oaid, "");
    }

    public void setSdkDeviceOaid(String value) {

        editor.putString(sdk_device_id_oaid, value);
        editor.commit();
    }


    public String getSdkDeviceId() {

        return mSharedPreferences.getString(SDK_DEVICE_ID, "");
    }

    /**
     * Writes under the key string "sdk_device_imei" through the SDK_DEVICE_ID constant.
     */
    public void setSdkDeviceId(String value) {

        editor.putString(SDK_DEVICE_ID, value);
        editor.commit();
    }


    public void setUser_RandName(String value) {

        editor.putString(user_RandName, value);
        editor.commit();
    }

    public String getUser_RandName() {

        return mSharedPreferences.getString(user_RandName, "");
    }


    /**
     * Login-mode values are ints. This one and the account and app variants all default to 1 when
     * unset.
     */
    public void setMobile_login(int value) {

        editor.putInt(mobile_login, value);
        editor.commit();
    }

    public int getMobile_login() {

        // Never-set and cleared states both read as 1, so this getter cannot tell them apart from
        // an explicit setMobile_login(1).
        return mSharedPreferences.getInt(mobile_login, 1);
    }

    public void setAccount_login(int value) {

        editor.putInt(account_login, value);
        editor.commit();
    }

    public int getAccount_login() {

        return mSharedPreferences.getInt(account_login, 1);
    }

    public void setApp_login(int value) {

        editor.putInt(app_login, value);
        editor.commit();
    }

    public int getApp_login() {

        return mSharedPreferences.getInt(app_login, 1);
    }

    /**
     * Setters from here on store game and app configuration strings under their game_ keys. Their
     * getters return an empty string when a value is absent.
     */
    public void setGame_app_qqkefu(String value) {

        editor.putString(game_app_qqkefu, value);
        editor.commit();
    }

    public String getGame_app_qqkefu() {

        return mSharedPreferences.getString(game_app_qqkefu, "");
    }

    public void setGame_app_name(String value) {

        editor.putString(game_app_name, value);
        editor.commit();
    }

    public String getGame_app_name() {

        return mSharedPreferences.getString(game_app_name, "");
    }

    public void setGame_app_icon(String value) {

        editor.putString(game_app_icon, value);
        editor.commit();
    }

    public void setGame_app_splash(String value) {

        editor.putString(game_app_splash, value);
        editor.commit();
    }

    public String getGame_app_icon() {

        return mSharedPreferences.getString(game_app_icon, "");
    }

    public String getGame_app_splash() {

        return mSharedPreferences.getString(game_app_splash, "");
    }

    public void setGame_app_logo(String value) {

        editor.putString(game_app_logo, value);
        editor.commit();
    }

    public String getGame_app_logo() {

        return mSharedPreferences.getString(game_app_logo, "");
    }

    public void setGame_agreementConfig_title(String value) {

        editor.putString(game_agreementConfig_title, value);
        editor.commit();
    }

    public String getGame_agreementConfig_title() {

        return mSharedPreferences.getString(game_agreementConfig_title, "");
    }

    public void setGame_agreementConfigPricy(String value) {

        editor.putString(game_agreementConfig_pricy, value);
        editor.commit();
    }

    public String getGame_agreementConfigPricy() {

        return mSharedPreferences.getString(game_agreementConfig_pricy, "");
    }

    /**
     * Boolean flag. The getter reads false until it is set to true.
     */
    public void setSpKeyIsMaiyouChannel(boolean value) {

        editor.putBoolean(SP_KEY_IS_MAIYOU_CHANNEL, value);
        editor.commit();
    }

    public boolean getSpKeyIsMaiyouChannel() {

        return mSharedPreferences.getBoolean(SP_KEY_IS_MAIYOU_CHANNEL, false);
    }

    /**
     * The box id, app id and game id are three separate keys and do not replace one another.
     */
    public void setGameBoxID(String value) {
        editor.putString(game_box_id, value);
        editor.commit();
    }

    public String getGameBoxID() {

        return mSharedPreferences.getString(game_box_id, "");
    }

    public void setGameAppid(String value) {

        editor.putString(game_app_id, value);
        editor.commit();
    }

    public String getGameAppid() {

        return mSharedPreferences.getString(game_app_id, "");
    }

    public void setGameId(String value) {

        editor.putString(game_app_game_id, value);
        editor.commit();
    }

    public String getGameId() {

        return mSharedPreferences.getString(game_app_game_id, "");
    }

    /**
     * Read back by getIsChangeSpeedv, which defaults to false.
     */
    public void setIsChangeSpeedv(boolean value) {

        editor.putBoolean(game_isChangeSpeedv, value);
        editor.commit();
    }

    /**
     * Role id, role name and server id are each stored separately. Updating one leaves the others
     * as they were.
     */
    public void setGameRoleID(String value) {

        editor.putString(game_app_role_id, value);
        editor.commit();
    }

    public String getGameRoleID() {

        return mSharedPreferences.getString(game_app_role_id, "");
    }

    public void setGameRoleName(String value) {

        editor.putString(game_app_role_name, value);
        editor.commit();
    }

    public String getGameRoleName() {

        return mSharedPreferences.getString(game_app_role_name, "");
    }

    public void setGameServerId(String value) {

        editor.putString(game_app_server_id, value);
        editor.commit();
    }

    public String getGameServerId() {

        return mSharedPreferences.getString(game_app_server_id, "");
    }

    /**
     * The activity and update statuses below work the same way: put and commit a boolean, then
     * read it back with a default of false.
     */
    public void setActivityStatus(boolean status) {

        editor.putBoolean(game_activity_status, status);
        editor.commit();
    }



    public boolean getActivityStatus() {

        return mSharedPreferences.getBoolean(game_activity_status, false);
    }

    public boolean getIsChangeSpeedv() {

        return mSharedPreferences.getBoolean(game_isChangeSpeedv, false);
    }

    /**
     * The privacy URL and title use keys separate from the agreementConfig title and privacy
     * entries above.
     */
    public void setGamePrivacyUrl(String value) {

        editor.putString(game_pricy_url, value);
        editor.commit();
    }

    public String getGamePrivacyUrl() {

        return mSharedPreferences.getString(game_pricy_url, "");
    }

    public void setGamePrivacytitle(String value) {

        editor.putString(game_pricy_title, value);
        editor.commit();
    }

    public String getGamePrivacytitle() {

        return mSharedPreferences.getString(game_pricy_title, "");
    }

    public void setUpdateStatus(boolean status) {

        editor.putBoolean(game_update_status, status);
        editor.commit();
    }

    public boolean getUpdateStatus() {

        return mSharedPreferences.getBoolean(game_update_status, false);
    }


    /**
     * Defaults to false until set.
     */
    public void setXhAuto(boolean status) {

        editor.putBoolean(game_auto_xh, status);
        editor.commit();
    }

    public boolean getXhAuto() {

        return mSharedPreferences.getBoolean(game_auto_xh, false);
    }

    public void setAndroidID(String value) {

        editor.putString(game_SDK_ANDROIDID, value);
        editor.commit();
    }

    public String getAndroidID() {

        return mSharedPreferences.getString(game_SDK_ANDROIDID, "");
    }
    /**
     * Stored under sdk_switch_xh, which is a different key from sdk_xh used by setXHUserName.
     */
    public void setSwitchXh(String xh) {

        editor.putString(sdk_switch_xh, xh);
        editor.commit();
    }

    public String getSwitchXh() {

        return mSharedPreferences.getString(sdk_switch_xh, "");
    }

    /**
     * Role level is stored as a string, so callers parse it themselves if they need a number.
     */
    public void setGame_app_game_rolelevel(String value) {

        editor.putString(game_app_game_rolelevel, value);
        editor.commit();
    }

    public String getGame_app_game_rolelevel() {

        return mSharedPreferences.getString(game_app_game_rolelevel, "");
    }

    public void setGame_app_game_zoneid(String value) {

        editor.putString(game_app_game_zoneid, value);
        editor.commit();
    }

    public String getGame_app_game_zoneid() {

        return mSharedPreferences.getString(game_app_game_zoneid, "");
    }

    /**
     * Zone name goes under its own key, next to the zone id key.
     */
    public void setGame_app_game_zonename(String zoneName) {

        editor.putString(game_app_game_zonename, zoneName);
        editor.commit();
    }

    public String getGame_app_game_zonename() {

        return mSharedPreferences.getString(game_app_game_zonename, "");
    }

    public void setGame_app_gameExt(String gameExt) {

        editor.putString(game_app_game_ext, gameExt);
        editor.commit();
    }

    public String getGame_app_gameExt() {

        return mSharedPreferences.getString(game_app_game_ext, "");
    }

    /**
     * Channel value as passed; an empty string is returned when unset.
     */
    public void setGameChannel(String channel) {
        editor.putString(game_app_game_channel, channel);
        editor.commit();
    }

    public String getGameChannel() {

        return mSharedPreferences.getString(game_app_game_channel, "");
    }

    public void setGameAppSign(String sign) {

        editor.putString(game_app_sign, sign);
        editor.commit();
    }

    public String getGameAppSign() {
        return mSharedPreferences.getString(game_app_sign, "");
    }

    /**
     * Stored as a long. A reading of 0 from getGameLoginTime means it was never set or was
     * cleared, and the time unit is whatever the caller supplied.
     */
    public void setGameLoginTime(long loginTime) {
        editor.putLong(game_app_loginTime, loginTime);
        editor.commit();
    }

    public long getGameLoginTime() {
        return mSharedPreferences.getLong(game_app_loginTime, 0);
    }

    /**
     * Version string as passed; an empty string is returned when absent.
     */
    public void setGameAppversion(String version) {
        editor.putString(game_app_game_version, version);
        editor.commit();
    }

    public String getGameAppversion() {
        return mSharedPreferences.getString(game_app_game_version, "");
    }

    /**
     * Takes a raw string, and getSdkXieyi turns it into a boolean.
     */
    public void setSdkXieyi(String value) {

        editor.putString(sdk_xieyi, value);
        editor.commit();
    }

    public boolean getSdkXieyi() {

        // Returns true only when the stored string is exactly "1". An absent key falls back to
        // "0", which gives false. So do values such as "true", " 1" or "01".
        return mSharedPreferences.getString(sdk_xieyi, "0").equals("1");
    }

    /**
     * Package name string as passed; an empty string is returned when absent.
     */
    public void setGamePackageName(String packageName) {

        editor.putString(game_app_game_packagename, packageName);
        editor.commit();
    }

    public String getGamePackageName() {

        return mSharedPreferences.getString(game_app_game_packagename, "");
    }

    public void clearAllKey() {

        // Clears every key in the file through the shared editor and commits. The instance stays
        // usable, and afterwards the getters return their defaults: getBrand gives "defalut", the
        // login-mode ints give 1, and getGameLoginTime gives 0.
        editor.clear();
        editor.commit();
    }

}
