/*
 * Opens the installed APK (sourceDir) as a zip archive and returns its archive comment.
 * Try-with-resources closes the archive on both the success and the failure path.
 */
package com.game.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class IOUtils {

    /**
     * The brand stamped into the installed APK as its zip comment, or "" when it has none.
     */
    public static String readApk(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment;
        } catch (IOException e) {
            return "";
        }
    }
}
