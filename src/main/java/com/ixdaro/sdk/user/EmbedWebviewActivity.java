/*
 * Full-screen WebView page opened through open, which passes the target address as the "url" extra
 * that onCreate loads with JavaScript enabled. The back key and the back button both step back
 * through the WebView history first and finish only when there is no history left. Close always
 * finishes.
 */
package com.ixdaro.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import util.ResourceLookup;

public class EmbedWebviewActivity extends Activity
{

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_embed_webview"));

		webView = (WebView) findViewById(ResourceLookup.getId(this, "webView"));
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new EmbedWebViewClient(this));
		Bundle extras = getIntent().getExtras();
		// Starting this activity without extras leaves extras null, so open is the expected way
		// in.
		String url = extras.getString("url");
		webView.loadUrl(url);
	}

	public static void open(Context from, String url)
	{
		Intent intent = new Intent(from, EmbedWebviewActivity.class);
		intent.putExtra("url", url);
		from.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				finish();
			}
			// Returning without calling super keeps the default back handling from also closing
			// the page.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onBackClick(View view)
	{
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			finish();
		}
	}

	public void onCloseClick(View view)
	{
		finish();
	}
}
