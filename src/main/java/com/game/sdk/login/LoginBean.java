/*
 * Declares LoginBean, an empty class, so the SMS request posts it as the JSON body {}.
 */
package com.game.sdk.login;

public class LoginBean {
}
