/*
 * What the Android host does for the README's start and the tests under Robolectric: installs
 * the APK with a brand stamped into its zip comment, and runs the main thread until a condition
 * holds.
 */
package com.game.sdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class Host {

    /**
     * Copies the installed APK with brand as its zip comment and installs the copy.
     */
    public static void stampBrand(Context context, String brand) throws IOException {
        File stamped = File.createTempFile("game", ".apk");
        stamped.deleteOnExit();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(stamped))) {
            for (ZipEntry entry : Collections.list(apk.entries())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                apk.getInputStream(entry).transferTo(out);
            }
            out.setComment(brand);
        }
        // Only this ApplicationInfo's sourceDir points at the copy; no package manager install
        // happens as on a device.
        context.getApplicationInfo().sourceDir = stamped.getPath();
    }

    /**
     * Runs the main thread's due work until condition holds, for ten seconds at most.
     */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
            // Robolectric's main looper runs queued work only when idled, unlike a device's.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }
}
