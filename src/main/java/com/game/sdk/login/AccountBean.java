/*
 * Holds a channelId, and its getter turns a null value into an empty string so callers never see
 * null.
 */
package com.game.sdk.login;

public class AccountBean {

    /**
     * channelId : the game channel named in base_params_config_sq.json
     */

    private String channelId;

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }
}
