/*
 * Shows a QR-code payment page in a WebView, loaded from either a URL or raw HTML, with a message
 * above it. start must be called first: it copies its arguments into static fields that onCreate
 * reads, because nothing is passed through the Intent. onCreate also launches an OrderPollTask
 * thread that is given this activity. onDestroy clears the running flag, which that task can see
 * through the activity reference. Closing, pressing back or tapping done sends an Order/GetState
 * request for orderId through queryOrderState, and a Close or Done state callback decides what
 * happens next.
 */
package com.ixdaro.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiClient;
import util.LoadingDialog;
import util.ResourceLookup;

public class QRCodePayActivity extends Activity
{
    public static String message;
    public static String url, html;
    public static String orderId;
    public static boolean overviewMode;
    public static OrderStateCallback callback;
    /**
     * The picker that launched this page, held statically alongside the other start arguments.
     */
    public static PayActivity payActivity;

    WebView webView;
    Thread pollThread;
    boolean running = true;
    WebViewClient webViewClient;
    private LoadingDialog loadingDialog;


    public static void start(PayActivity act, String _message, String _url, String _html, String _orderId, boolean _overviewMode, OrderStateCallback _callback)
    {
        payActivity = act;
        message = _message;
        url = _url;
        orderId = _orderId;
        html = _html;
        overviewMode = _overviewMode;
        callback = _callback;
        act.startActivity(new Intent(act, QRCodePayActivity.class));
        // startActivity only queues the launch, so on the main thread this reset still happens
        // before the new activity's onCreate.
        finished = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_qrcode_pay"));

        TextView messageText = (TextView) findViewById(ResourceLookup.getId(this, "xiaoxisdk_qrcode_msg_text"));
        messageText.setText(message);

        webView = (WebView) findViewById(ResourceLookup.getId(this, "xiaoxisdk_qrcode_webview"));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // A desktop browser user agent is sent with every page request from this WebView.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36");


        // 适配比较大的二维码
        if (overviewMode)
        {
            // Scale 1 together with overview mode and a wide viewport zooms out to the full page
            // width, so a wide QR page is shown whole.
            webView.setInitialScale(1);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }

        webViewClient = new QRCodeWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        // url wins when both are set. If both are null, nothing is loaded, but polling still
        // starts.
        if (null != url)
        {
            webView.loadUrl(url);
        }
        else if (null != html)
        {
            // Uses an empty base URL and an empty history URL; the HTML is decoded as UTF-8.
            webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }

        pollThread = new Thread(new OrderPollTask(this));
        pollThread.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The WebView is destroyed and the field nulled, so later code sees null instead of a
        // destroyed view.
        running = false;
        if (webView != null)
        {
		    webView.destroy();
		    webView = null;
	    }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back behaves like the close button: it checks the order state first instead of
            // finishing directly.
            OnCloseClick(null);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void OnCloseClick(View view)
    {
        queryOrderState(true, new CloseOrderStateCallback(this));
    }

    public void OnQRCodePayDone(View view)
    {
        queryOrderState(true, new DoneOrderStateCallback(this));
    }

    /**
     * Static, so it is shared across launches; start resets it to false for each new payment.
     */
    static boolean finished;

    void showLoading(Context context)
    {
        // Each call creates a new dialog and overwrites the field, so dismissLoading can only
        // reach the latest one.
        loadingDialog = new LoadingDialog(context, "请稍候...");
        loadingDialog.show();
    }

    void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * The showLoading flag decides whether a dialog appears here. The same flag goes to
     * OrderStateResponse together with the callback that handles the returned state.
     */
    final void queryOrderState(boolean showLoading, OrderStateCallback callback)
    {
        if (showLoading)
        {
            showLoading(this);
        }
        JSONObject jo = new JSONObject();
        try
        {
            jo.put("order_id", orderId);
        }
        catch (JSONException e)
        {
            // A JSONException is only printed; the request is still sent with whatever jo holds.
            e.printStackTrace();
        }

        ApiClient.request(this, "Order", "GetState", jo, new OrderStateResponse(this, showLoading, callback));
    }
}
