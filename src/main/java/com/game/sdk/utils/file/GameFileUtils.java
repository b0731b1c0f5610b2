package com.game.sdk.utils.file;

import android.content.Context;

public class GameFileUtils {

    private static GameFileUtils instance;
    private final Context context;

    private GameFileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GameFileUtils newInstance(Context context) {
        if (instance == null) {
            instance = new GameFileUtils(context);
        }
        return instance;
    }
}
