/*
 * Fetches a URL with a blocking GET and parses the whole body as one JSON object. On a network
 * error or a parse error it logs the problem and returns null.
 */
package jsonmsg;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONfunctions {

	// The reply of the url as a JSONObject, null on failure
	public static JSONObject getJSONfromURL(String url) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(url));
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			// The status code is not checked, so an error reply whose body is a valid JSON object
			// is still returned.
			return new JSONObject(result);
		} catch (IOException e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}
		return null;
	}
}
