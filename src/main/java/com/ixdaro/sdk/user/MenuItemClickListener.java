/*
 * Each row's map in the adapter carries a click listener under onclick, so the menu needs no
 * switch on position. The listener receives the row's view, not the list.
 */
package com.ixdaro.sdk.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.Map;

/**
 * Runs the "onclick" action of the clicked user center item.
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	private final UserCenterActivity activity;
	private final SimpleAdapter adapter;

	public MenuItemClickListener(UserCenterActivity activity, SimpleAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((View.OnClickListener) ((Map) adapter.getItem(position)).get("onclick")).onClick(view);
	}
}
