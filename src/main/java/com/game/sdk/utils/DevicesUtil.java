/*
 * Reads start-up values from the device: the JSON config text in the app's external files
 * directory, the manifest's GAME_CHANNEL meta-data, and the package versionCode. Each method
 * catches its own failure and returns an empty string or 0. Callers must therefore treat "" and 0
 * as "not set". SDKApplicationTest expects an empty channel to fall back to official.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DevicesUtil {

    private static final String CHANNEL_KEY = "GAME_CHANNEL";

    /**
     * The text of <external files dir>/base_params_config_sq.json, or "" when it can't be read.
     */
    public static String getText(Context context) {
        // If getExternalFilesDir returns null, File(null, name) resolves the bare name as a
        // relative path. Opening that fails, and the method ends with "".
        File file = new File(context.getExternalFilesDir(null), "base_params_config_sq.json");
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, so a config of any size is read
            // whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two chunks is still decoded correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException. So absence and
            // read errors both yield "".
            return "";
        }
    }

    /**
     * The channel <meta-data> of the manifest, or "" when it has none.
     */
    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all. toString() also
            // accepts a value that the manifest typed as a number rather than a string.
            Object channel = metaData == null ? null : metaData.get(CHANNEL_KEY);
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // Yields 0 if the package lookup throws NameNotFoundException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
