/*
 * Feeds the pay page's list; each item is a {type, name} string pair, shown with the one price of
 * the current payment.
 */
package com.ixdaro.sdk.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per pay type, with the price.
 */
public class PayAdapter extends ArrayAdapter {
	private final CpPayInfo payInfo;

	public PayAdapter(Context context, List payTypes, CpPayInfo payInfo) {
		super(context, 0, payTypes);
		this.payInfo = payInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		row.setPadding(32, 32, 32, 32);
		// Element 1 is the shown name; with a price of 6.5 the row reads the name, two spaces,
		// then ¥6.50.
		row.setText(((String[]) getItem(position))[1] + "  ¥" + String.format("%.2f", payInfo.price));
		return row;
	}
}
