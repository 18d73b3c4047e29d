/*
 * Builds and shows an alert as soon as it is constructed. The first activity hosts the dialog, and
 * the second is the one restarted by try again.
 */
package jsonmsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

// Tells that the server could not be reached: try again starts the activity anew, close closes the dialog
public class no_internet_Dialogue {

	public no_internet_Dialogue(Activity context, final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("خطا در اتصال");
		builder.setMessage("ارتباط با سرور برقرار نشد.\nاتصال اینترنت را بررسی کنید و دوباره تلاش کنید.");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// The back key cannot dismiss it; only its two buttons can.
		builder.setCancelable(false);
		builder.setPositiveButton("تلاش دوباره", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Finishing and then starting the same intent recreates the activity and runs its
				// onCreate again.
				activity.finish();
				activity.startActivity(activity.getIntent());
			}
		});
		builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
