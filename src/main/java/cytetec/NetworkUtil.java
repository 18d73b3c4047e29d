/*
 * Groups HTTP calls and small device helpers. sendPost and getJsonFromUrl each create a fresh
 * DefaultHttpClient, block until the reply arrives, and turn any failure into a fixed value. The
 * static members hand their work to sf, AndroidAppRequestManager and Android's Patterns.
 */
package cytetec;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Patterns;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import notification.AndroidAppRequestManager;
import notification.sf;

public class NetworkUtil {

	/**
	 * Posts the params as a form; returns the reply's text, or "false" when the server cannot be reached
	 */
	public String sendPost(Map<String, Object> params, String url) {
		// A null map value is sent as a pair with a null value rather than dropped.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			Object value = param.getValue();
			nameValuePairs.add(new BasicNameValuePair(param.getKey(), value == null ? null : value.toString()));
		}
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			// Form encoding in UTF-8, e.g. {"q": "a b"} becomes the body q=a+b.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			String reply = EntityUtils.toString(response.getEntity(), "UTF-8");
			// The body is read before the status is checked. A non-200 status falls through to the
			// same "false" as an IOException, so callers cannot tell the two apart.
			if (response.getStatusLine().getStatusCode() == 200) {
				return reply;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "false";
	}

	/**
	 * The reply of the url as a JSONObject, null on failure
	 */
	public JSONObject getJsonFromUrl(String url) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(url));
			String reply = EntityUtils.toString(response.getEntity(), "UTF-8");
			// A non-200 reply and a body that is not one JSON object both end in null.
			if (response.getStatusLine().getStatusCode() == 200) {
				return new JSONObject(reply);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isNetworkConnected(Context ctx) {
		return sf.hasConnection(ctx);
	}

	public static void openBrowserLink(Context ctx, String link) {
		sf.OpenUrl(ctx, link);
	}

	/**
	 * The image at the url, null on failure
	 */
	public static Bitmap getImageFromUrl(String strURL) {
		return AndroidAppRequestManager.getBitmapFromURL(strURL);
	}

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * An Iranian mobile number: eleven digits starting with 09
	 */
	public static boolean isValidPhone(String phone) {
		// matches() must cover the whole string, so "09123456789" passes while a leading "+98" or
		// a space fails. A null phone throws NullPointerException.
		return phone.matches("09[0-9]{9}");
	}
}
