/*
 * Declares an Application subclass that adds no behaviour of its own.
 */
package com.game.sdk.app;

import android.app.Application;

public class BaseApplication extends Application {
}
