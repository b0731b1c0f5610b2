/*
 * Each getter resolves a resource by name at run time through Resources.getIdentifier, searching
 * the host app's package for the given type. An unknown name returns 0 rather than throwing, so
 * callers get 0 back and fail later when they use it, for example when findViewById returns null.
 */
package com.game.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the SDK needs no R of its own.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // getPackageName is the host app's package, so resources must be merged into it under
        // these exact names.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
