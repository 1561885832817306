package com.ixdaro.sdk.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per pay type, with the price.
 */
public class PayAdapter extends BaseAdapter {
	private final Context context;
	private final List payTypes;
	private final CpPayInfo payInfo;

	public PayAdapter(Context context, List payTypes, CpPayInfo payInfo) {
		this.context = context;
		this.payTypes = payTypes;
		this.payInfo = payInfo;
	}

	@Override
	public int getCount() {
		return payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		row.setPadding(32, 32, 32, 32);
		row.setText(((String[]) payTypes.get(position))[1] + "  ¥" + String.format("%.2f", payInfo.price));
		return row;
	}
}
