/*
 * A lazy singleton whose factory ignores its Context argument. The class holds no state.
 */
package com.game.sdk.utils.file;

import android.content.Context;

public class GameFileUtils {

    private static GameFileUtils instance;

    public static synchronized GameFileUtils newInstance(Context context) {
        if (instance == null) {
            instance = new GameFileUtils();
        }
        return instance;
    }
}
