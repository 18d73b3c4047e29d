package cytetec;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class MyDialogPay {

	private Context mContext;
	private Dialog mDialog;

	public MyDialogPay(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Builds the dialog on the layout at once, so its views can be looked up before it is shown
	 */
	public void setConfig(int layout, boolean noTitle, boolean cancelable) {
		mDialog = new Dialog(mContext);
		if (noTitle) {
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		mDialog.setContentView(layout);
		mDialog.setCancelable(cancelable);
	}

	public Dialog getInstance() {
		return mDialog;
	}

	public void showDialog() {
		mDialog.show();
	}

	public void closeDialog() {
		mDialog.dismiss();
	}
}
