/*
 * Callback reporting either a resolved brand string or failure.
 */
package com.game.sdk.dialog.face;

public interface GameBrandListener {
    void onGetBrandSuccess(String brand);
    void onGetBrandFailed();
}
