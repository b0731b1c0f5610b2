/*
 * Callback reporting whether SDK initialization succeeded or failed.
 */
package com.game.sdk.dialog.face;

public interface SdkInitListener {
    void onInitSuccess();

    void onInitFailed();
}
