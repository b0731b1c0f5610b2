/*
 * Declares AuthMemberBean, an empty class with no fields or methods.
 */
package com.game.sdk.api.bean;

public class AuthMemberBean {
}
