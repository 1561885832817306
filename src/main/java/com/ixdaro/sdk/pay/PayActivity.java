/*
 * Hosts the payment-method picker: it lists PayManager's pay types in a PayAdapter and forwards
 * lifecycle, activity-result and scheme callbacks to whichever PayController is set. A static
 * instance field lets other code reach the running picker; it is set at the start of onCreate and
 * cleared in onDestroy. Every exit, back key included, goes through finishWithResult. That method
 * records success, hands the result to PayManager's registered payCallback if there is one, and
 * then finishes, so the callback runs before the activity goes away.
 */
package com.ixdaro.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import util.ResourceLookup;

public class PayActivity extends Activity {

	private static PayActivity instance;
	/**
	 * Returns null before onCreate has run or after onDestroy.
	 */
	public static PayActivity getInstance(){
		return instance;
	}
	
	private Dialog loadingDialog;
	
	/**
	 * Stays null until it is assigned from outside this class, which is why every forwarding
	 * method below checks it first.
	 */
	PayController payController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Assigned before super.onCreate so getInstance already returns this activity while the
		// layout and adapter are being built.
		instance = this;
		
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceLookup.getLayoutId(this,"xiaoxisdk_activity_pay_select"));
		
		ImageButton cancelButton = (ImageButton)findViewById(ResourceLookup.getId(this,"button_cancel"));
		cancelButton.setOnClickListener(new CancelButtonListener(this));

		ListView listView  = (ListView)findViewById(ResourceLookup.getId(this,"listView"));
		// The adapter reads the pay types and payInfo already stored on PayManager, so PayManager
		// must be filled in before this activity starts.
		PayAdapter adapter = new PayAdapter(this,PayManager.getInstance().payTypes,PayManager.getInstance().payInfo);
		listView.setAdapter(adapter);
		PayItemClickListener itemClickListener = new PayItemClickListener(this,adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * A scheme result that arrives before any controller is set is only logged and then dropped.
	 */
	public void handleSchemaResult(boolean fromPaySuccessCallback)
	{
		Log.e("PAY", "收到Schema的结果:"+fromPaySuccessCallback);
		if(payController!=null)
		{
			payController.onSchemaResult(fromPaySuccessCallback);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back counts as a user cancel: a failed PayResult with code -1 goes to the callback.
			// Returning without calling super skips the default back handling.
			this.finishWithResult(new PayResult(false,-1,"用户取消支付"));
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		//取出窗口宽高
		DisplayMetrics dm = getResources().getDisplayMetrics();

		//取rootView
		final View rootView = getWindow().getDecorView();

		WindowManager.LayoutParams lp = (WindowManager.LayoutParams)rootView.getLayoutParams();
		// Both branches pin the window to the bottom edge and size it to the shorter screen side.
		// For example, 1920x1080 in landscape gives a window 1080 pixels wide.
		if (dm.widthPixels > dm.heightPixels) {
			lp.gravity = Gravity.BOTTOM;
			lp.width = dm.heightPixels;
			getWindowManager().updateViewLayout(rootView, lp);
		}else{
			lp.gravity = Gravity.BOTTOM;
			lp.width = dm.widthPixels;
			getWindowManager().updateViewLayout(rootView, lp);
		}
	}

	@Override
	protected void onDestroy()
	{
		instance = null;
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{
		if(payController!=null)
		{
			payController.onResume();
		}
		super.onResume();
	}
	@Override
	protected void onPause()
	{
		if(payController!=null)
		{
			payController.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results from activities that the controller launched are routed to it; with no
		// controller they only reach super.
		if (payController != null){
			payController.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void finishWithResult(PayResult result){
		// Recorded before the callback and finish, so paySuccess holds this result even after the
		// activity has finished.
		paySuccess = result.success;
		if(PayManager.getInstance().payCallback!=null)
		{
			PayManager.getInstance().payCallback.payCallback(result);
		}
		// Runs whether or not a callback is registered, so with no callback the result is dropped.
		finish();
	}

	boolean paySuccess;
}
