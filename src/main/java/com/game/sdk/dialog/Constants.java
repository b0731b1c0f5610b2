/*
 * Holds process-wide static values: the SDK version, the captcha values attached to requests, and
 * the server and websocket addresses. Apart from the version, all are mutable, and tests overwrite
 * them freely.
 */
package com.game.sdk.dialog;

public class Constants {

    /**
     * BooRepositoryTest expects this exact value in the sdk-version header of every request.
     */
    public static final String SDK_VERSION = "1.0.0";

    /**
     * Set by the captcha step: while isVerifyFalse is true every request carries the captcha's
     * randstr and ticket.
     */
    public static boolean isVerifyFalse = false;
    public static String captcharandstr = "";
    public static String captchaticket = "";

    /**
     * The game server's address (UserInfoManager.getBaseUrl) and its heartbeat websocket. Both
     * point at this machine until the game sets them.
     */
    public static String SERVER_URL = "http://127.0.0.1:8090/";
    public static String WEB_SOCKET_URL = "ws://127.0.0.1:8090/heartbeat";
}
