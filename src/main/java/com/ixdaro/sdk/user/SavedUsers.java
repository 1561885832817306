/*
 * load must run before findUser or save, which both work on the in-memory list; save writes the
 * whole list back as one JSON array string.
 */
package com.ixdaro.sdk.user;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved for quick login, newest first, kept in SharedPreferences.
 */
public class SavedUsers {
	private final SharedPreferences prefs;
	public List users = new ArrayList();

	public SavedUsers(Context context) {
		prefs = context.getSharedPreferences("xiaoxisdk_saved_users", Context.MODE_PRIVATE);
	}

	public void load() {
		users = new ArrayList();
		try {
			// An absent key reads as an empty array, giving an empty list.
			JSONArray array = new JSONArray(prefs.getString("users", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				users.add(new SavedUser(jo.getString("userName"), jo.getString("password")));
			}
		} catch (JSONException e) {
			// A malformed entry stops loading there; accounts read before it are kept.
			e.printStackTrace();
		}
	}

	public SavedUser findUser(String userName) {
		for (Object user : users) {
			if (((SavedUser) user).userName.equals(userName)) {
				return (SavedUser) user;
			}
		}
		return null;
	}

	void save(String userName, String password) {
		// When the name is new, findUser returns null and removing null leaves the list unchanged,
		// so one call covers both cases.
		users.remove(findUser(userName));
		// Re-saving moves an account to the front: saving b when the list is [a, b] gives [b, a].
		users.add(0, new SavedUser(userName, password));
		JSONArray array = new JSONArray();
		try {
			for (Object user : users) {
				array.put(new JSONObject().put("userName", ((SavedUser) user).userName).put("password", ((SavedUser) user).password));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs.edit().putString("users", array.toString()).apply();
	}
}
