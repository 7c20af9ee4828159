/*
 * Resolves resource names to ids at run time with getIdentifier against the running app's package.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceUtil {
	private static int get(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type, so callers get 0 back
		// rather than an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getAnimId(Context context, String name) {
		return get(context, name, "anim");
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return get(context, name, "style");
	}
}
