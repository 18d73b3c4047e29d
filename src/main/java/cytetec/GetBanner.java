/*
 * Fetches a banner description as JSON off the UI thread and fills the activity's banner views
 * from it. doInBackground downloads only when NetworkUtil reports a connection; otherwise it
 * yields null and onPostExecute changes nothing. onPostExecute reaches views through mActivity,
 * which only the two-argument constructor sets. Once the fields parse, the banner becomes visible
 * and its title and text are set. A click opens the ad link, and the image is loaded separately.
 */
package cytetec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBanner extends AsyncTask<String, Integer, JSONObject> {

	private Context mContext;
    private Activity mActivity;
	
	public GetBanner(Context ctx) {
		mContext = ctx;
	}
	
	public GetBanner(Context ctx, Activity act) {
		mContext = ctx;
        mActivity = act;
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
			String ads_title = "";
			String ads_text = "";
			String ads_image = "";
			String ads_link = "";
			try {
				// Reading app_id means a reply without that key throws and returns before any view
				// is touched.
				res.getString("app_id");
				ads_title = res.getString("ads_title");
				ads_text = res.getString("ads_text");
				ads_image = res.getString("ads_image");
				ads_link = res.getString("ads_link");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			RelativeLayout layoutBanner = (RelativeLayout) mActivity.findViewById(R.id.layout_banner);
			layoutBanner.setVisibility(View.VISIBLE);
			final String tempAdsLink = ads_link;
			layoutBanner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// "#" or an empty link counts as no link, so a click then does nothing.
					if(!tempAdsLink.equals("#") && !tempAdsLink.equals("")) {
			    		NetworkUtil.openBrowserLink(mContext, tempAdsLink);
			    	}
				}
			});
	    	
	    	TextView bannerTitle = (TextView) mActivity.findViewById(R.id.banner_title);
	    	bannerTitle.setText(ads_title);
	    	TextView bannerText = (TextView) mActivity.findViewById(R.id.banner_text);
	    	bannerText.setText(ads_text);
	    	
	    	final String tempImageUrl = ads_image;
	    	if(!ads_image.equals("")) {
	    		// Downloading the image is network work and onPostExecute runs on the UI thread,
	    		// so the download moves to a plain thread. The bitmap is applied through
	    		// runOnUiThread because views may only be changed there.
	    		Thread trd = new Thread(new Runnable() {
	    			@Override
	    			public void run() {
	    				final Bitmap bmp = NetworkUtil.getImageFromUrl(tempImageUrl);
	    				mActivity.runOnUiThread(new Runnable() {
	    					@Override
	    					public void run() {
	    						if(bmp != null) {
	    							ImageView noti_image = (ImageView) mActivity.findViewById(R.id.banner_image);
	        			    		noti_image.setImageBitmap(bmp);
	    						}
	    					}
	    				});
	    				
	    			}
	    		});
	    		trd.start();
	    	}
			
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
