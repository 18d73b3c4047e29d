/*
 * Checks for a newer app release. The constructor records the installed versionCode, and
 * doInBackground fetches JSON from the given URL when a network is present. onPostExecute shows a
 * MyDialogPay dialog when the reply names this app and a higher version. The dialog's title and
 * message come from the reply, and its button opens the download link in the browser. A null reply
 * or any missing key leaves the screen unchanged.
 */
package cytetec;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestVersion extends AsyncTask<String, Integer, JSONObject> {

	private Context mContext;
    /**
     * Stays 0 if the package lookup fails, so any positive last_version then counts as newer.
     */
    private int currentVersionCode = 0;
	
	public LatestVersion(Context ctx) {
		mContext = ctx;
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo ( mContext.getPackageName(), 0 );
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}

	@Override
	protected JSONObject doInBackground(String... uri) {
		
		JSONObject res = null;
		if(NetworkUtil.isNetworkConnected(mContext)) {
			NetworkUtil network = new NetworkUtil();
			res = network.getJsonFromUrl(uri[0]);
		}
		return res;
	}

	@Override
	protected void onPostExecute(JSONObject res) {
		super.onPostExecute(res);
		
		if(null != res) {
			String app_id = "";
			String last_version = "";
			String download_link = "";
			String message_text = "";
			String dialog_title = "";
			try {
				app_id = res.getString("app_id");
				last_version = res.getString("last_version");
				download_link = res.getString("download_link");
				message_text = res.getString("message_text");
				dialog_title = res.getString("dialog_title");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			// Example: app_id "16" matches PayFunc.APP_ID, so with versionCode 3 and last_version
			// "5" the dialog is shown, but with last_version "3" it is not. Integer.valueOf throws
			// NumberFormatException if either field is not numeric.
			if(Integer.valueOf(app_id) == PayFunc.APP_ID && currentVersionCode < Integer.valueOf(last_version) ) {
				MyDialogPay myDialog = new MyDialogPay(mContext);
		    	myDialog.setConfig(R.layout.dialog_last_version, true, true);
		    	final Dialog dialogInstance = myDialog.getInstance();
		    	TextView txtTitle = (TextView) dialogInstance.findViewById(R.id.last_dialog_title);
		    	txtTitle.setText(dialog_title);
		    	TextView txtMessage = (TextView) dialogInstance.findViewById(R.id.last_message_text);
		    	txtMessage.setText(message_text);
		    	Button btnDownload = (Button) dialogInstance.findViewById(R.id.last_btn_download);
		    	final String finalDownload_link = download_link;
		    	btnDownload.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						NetworkUtil.openBrowserLink(mContext, finalDownload_link);
					}
				});
		    	myDialog.showDialog();
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
