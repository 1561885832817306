/*
 * The adapter is also every row's click listener; the popup it closes and the page whose field it
 * fills are passed in at construction.
 */
package com.ixdaro.sdk.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * One row per saved account; picking one puts its name in the page's field and closes the popup.
 */
public class SavedUserAdapter extends ArrayAdapter implements View.OnClickListener {
	private final PopupWindow popup;
	private final SavedLoginActivity activity;

	public SavedUserAdapter(Context context, List users, PopupWindow popup, SavedLoginActivity activity) {
		super(context, 0, users);
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		row.setPadding(24, 24, 24, 24);
		row.setText(((SavedUser) getItem(position)).userName);
		// Every row shares this listener; the row's own text identifies the account, so no
		// position is needed.
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View row) {
		// Copies the row's text, which is the account name set in getView.
		activity.userText.setText(((TextView) row).getText());
		popup.dismiss();
	}
}
