/*
 * Maps a resource name and type to its integer id through Resources.getIdentifier, searched in the
 * context's own package name. A name with no match gives 0, which Android never assigns to a real
 * resource.
 */
package util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the package of the app that carries them.
 */
public class ResourceLookup {

	public static int getLayoutId(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
