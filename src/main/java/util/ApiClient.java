/*
 * Each request gets its own thread and ApiClient; run fills in answer or error, and deliver,
 * posted to the main looper, reads whichever one is set.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request to the SDK's server (the string resource xiaoxisdk_api_url, which a game may override) as
 * module/action on a background thread; the server answers {"code":0,"msg":"","data":{...}}, and code 0 reaches
 * onSuccess with data, anything else (or a failed call) onFailure with the message, both on the main thread.
 */
public class ApiClient implements Runnable {
	private final String url;
	private final JSONObject params;
	private final ApiCallback callback;
	private JSONObject answer;
	private String error;

	private ApiClient(String url, JSONObject params, ApiCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	public static void request(Context context, String module, String action, JSONObject params, ApiCallback callback) {
		// Module and action are appended directly to the resource's base, so a base ending in api/
		// gives api/Order/Create and the base needs its trailing slash.
		String server = context.getString(ResourceLookup.find(context, "xiaoxisdk_api_url", "string"));
		new Thread(new ApiClient(server + module + "/" + action, params, callback)).start();
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(params.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns no bytes, collecting the whole body before parsing.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			answer = new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			// Any failure lands here and leaves answer null, including an HTTP error status, which
			// makes getInputStream throw, and a body that is not JSON.
			error = "网络错误: " + e.getMessage();
		}
		// Posted whether or not the call failed, so the callback is always answered on the main
		// thread.
		new Handler(Looper.getMainLooper()).post(this::deliver);
	}

	private void deliver() {
		if (answer == null) {
			callback.onFailure(error);
		} else if (answer.optInt("code", -1) != 0) {
			callback.onFailure(answer.optString("msg"));
		} else {
			JSONObject data = answer.optJSONObject("data");
			// A success without a data object still passes an empty one, never null.
			callback.onSuccess(data == null ? new JSONObject() : data);
		}
	}
}
