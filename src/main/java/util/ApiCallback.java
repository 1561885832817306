/*
 * Exactly one of the two methods is called for each request.
 */
package util;

import org.json.JSONObject;

/**
 * Hears the answer of an {@link ApiClient} request on the main thread.
 */
public interface ApiCallback {
	void onSuccess(JSONObject data);

	void onFailure(String msg);
}
