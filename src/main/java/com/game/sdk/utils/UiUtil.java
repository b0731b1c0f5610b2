/*
 * Forwards to SDKApplication.isPersist and adds no logic of its own.
 */
package com.game.sdk.utils;

import com.game.sdk.app.SDKApplication;

public class UiUtil {

    /**
     * 是否是云手机: the check that SDKApplication makes at start-up.
     */
    public static boolean checkCloud() {
        return SDKApplication.isPersist();
    }
}
