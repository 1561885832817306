/*
 * A title-less dialog whose only content is a padded text view; the no-title feature is requested
 * before the content is set, as Android requires.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog that shows a message while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(context);
		text.setPadding(48, 48, 48, 48);
		text.setText(message);
		setContentView(text);
	}
}
