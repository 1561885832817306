/*
 * An Activity that inits the SDK with app id "1001" in onCreate and forwards its pause and resume
 * to the SDK. It is the callback for login, logout and pay, recording what each callback hears in
 * public fields the tests read. Login and pay results are appended, the user is replaced on every
 * login callback, and logout keeps only the latest result.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.ixdaro.sdk.XiaoxiSdk;
import com.ixdaro.sdk.pay.CpPayInfo;
import com.ixdaro.sdk.pay.IPayCallback;
import com.ixdaro.sdk.pay.PayResult;
import com.ixdaro.sdk.user.ILoginCallback;
import com.ixdaro.sdk.user.ILogoutCallback;
import com.ixdaro.sdk.user.LoginResult;
import com.ixdaro.sdk.user.LogoutResult;
import com.ixdaro.sdk.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: the host's part, calling the SDK as a game does and keeping what its callbacks hear.
 */
public class ExampleGame extends Activity implements ILoginCallback, ILogoutCallback, IPayCallback {
	public final List<LoginResult> loginResults = new ArrayList<>();
	public UserInfo user;
	public LogoutResult logoutResult;
	public final List<PayResult> payResults = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XiaoxiSdk.getInstance().init(this, "1001");
	}

	public void login() {
		XiaoxiSdk.getInstance().login(this, this, this);
	}

	public void pay(float price) {
		CpPayInfo info = new CpPayInfo();
		// nanoTime keeps cp order ids distinct between calls in one run.
		info.cp_order_id = "cp" + System.nanoTime();
		info.cp_product_name = "金币";
		info.price = price;
		// A quantity of 1 makes the charged total equal the price, so pay(6) shows ¥6.00.
		info.quantity = 1;
		XiaoxiSdk.getInstance().Pay(this, info, this);
	}

	public void openUserCenter() {
		XiaoxiSdk.getInstance().enterUserCenter(this);
	}

	public void logout() {
		XiaoxiSdk.getInstance().logout(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This forwarding is what lets a test's controller pause and resume reach the SDK's float
		// ball.
		XiaoxiSdk.getInstance().OnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		XiaoxiSdk.getInstance().OnResume();
	}

	@Override
	public void LoginCallback(LoginResult result, UserInfo loginedUser) {
		loginResults.add(result);
		// Overwritten even on FAIL or CANCEL with whatever the SDK passes, so tests read it as
		// null after those.
		user = loginedUser;
	}

	@Override
	public void logout(LogoutResult result) {
		logoutResult = result;
	}

	@Override
	public void payCallback(PayResult payResult) {
		payResults.add(payResult);
	}
}
