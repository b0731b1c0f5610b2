/*
 * A singleton entry point for the game. init stores the game's SdkInitListener and launches
 * Sdk9917PlashActivity. getListener hands back whichever listener was stored last, so the splash
 * can report the outcome to it.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.game.sdk.dialog.face.SdkInitListener;
import com.game.sdk.ui.Sdk9917PlashActivity;

public class MaiySDKManager {

    private static MaiySDKManager instance;
    private SdkInitListener listener;

    public static synchronized MaiySDKManager getInstance() {
        if (instance == null) {
            instance = new MaiySDKManager();
        }
        return instance;
    }

    /**
     * The game's start: keeps its listener and opens the init screen, which calls onInitSuccess or onInitFailed.
     */
    public void init(Context context, SdkInitListener listener) {
        // Stored before the activity is started, so it is already in place when the splash runs. A
        // second init replaces it, and then only the latest listener hears the result.
        this.listener = listener;
        Intent intent = new Intent(context, Sdk9917PlashActivity.class);
        // Required because context may be the Application, which cannot start an activity outside
        // a new task. Sdk9917PlashActivityTest calls init with the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public SdkInitListener getListener() {
        return listener;
    }
}
