/*
 * Shows an indeterminate progress dialog over the activity and later dismisses it. The dialog
 * cannot be cancelled by the user, and closeProgress does nothing before showProgress or once the
 * dialog is gone.
 */
package cytetec;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgressDialog {

	private Activity mActivity;
	private ProgressDialog mProgressDialog;

	public MyProgressDialog(Activity activity) {
		mActivity = activity;
	}

	public void showProgress(String title, String message) {
		// Each call builds a new dialog and replaces the reference, so closeProgress can only
		// reach the latest one.
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void closeProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
