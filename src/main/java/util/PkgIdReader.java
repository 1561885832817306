/*
 * Looks the key up in the application's meta-data bundle; String.valueOf turns a missing value
 * into the text null and a number into its digits.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads a &lt;meta-data&gt; value of the game's application, such as its channel id.
 */
public class PkgIdReader {

	public static String read(Context context, String key) throws PackageManager.NameNotFoundException {
		return String.valueOf(context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
	}
}
