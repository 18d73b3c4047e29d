/*
 * Shows every message from a shared endpoint, with no uniqid, in a read-only list. onCreate starts
 * DownloadJSON, which checks a status endpoint and fetches the JSON "ads" array. Each row becomes
 * a map keyed by the same names Getmsg declares, and the list goes to ListViewAdapter. On failure
 * a no-internet dialog appears unless a row carried the NULL heading marker, in which case a toast
 * is shown.
 */
package jsonmsg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetmsgForAll extends Activity {

	public String value_item;
	public String value_matnagahi;
	ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, String>> arraylist;
	static String category_name = "category_name";
	static String category_image = "category_image";
	static String news_heading = "news_heading";
	static String news_date = "news_date";
	static String news_description = "news_description";
	static String uniqcode ="uniqcode";
	static String answer ="answer";
	public static String id ;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;

	
	@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Called after super.onCreate but still before setContentView, which is the point after which
	// it would throw.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.listview_main_msg_forall);
	
	// thi is passed to no_internet_Dialogue in onPostExecute.
	thi = this;
	
				// Execute DownloadJSON AsyncTask
	
		new DownloadJSON().execute();
	
	}


	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Boolean> {
		public String ifnull_1= "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mProgressDialog = new ProgressDialog(GetmsgForAll.this);
			
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setMessage("درحال بارگذاری...\n"
					+ "کمی صبر کنید.");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			 try {
		          HttpGet httpget = new HttpGet("http://contact.app-server.example/androidlogin/isrun.php");
		          org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient();
		          HttpResponse response = null;
		          response = httpclient.execute(httpget);
		          int status = response.getStatusLine().getStatusCode();
		          httpclient.getConnectionManager().shutdown();
				 // Only a 200 from the check leads to the fetch. The connection manager is shut
				 // down first because only the status is used.
				 if(status == 200){
		           // Locate the array name in JSON
		           arraylist = new ArrayList<HashMap<String, String>>();
		           jsonobject = JSONfunctions
						.getJSONfromURL("http://contact.app-server.example/apiforall.php?all=all");
		           // A null fetch returns false with ifnull_1 still empty, so onPostExecute shows
		           // the no-internet dialog.
		           if (jsonobject == null) return false;
		           jsonarray = jsonobject.getJSONArray("ads");
		         
						// Non-empty after a good parse; the loop overwrites it with NULL when any
						// row's heading is the string NULL.
						ifnull_1 =	jsonobject.toString();
				
					// Retrieve JSON Objects
						
					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jsonobject = jsonarray.getJSONObject(i);
						// Retrive JSON Objects
						
						if(! jsonobject.getString("news_heading").equals("NULL")) {
						map.put("category_name", jsonobject.getString("category_name"));
						map.put("category_image", jsonobject.getString("category_image"));
						map.put("news_heading", jsonobject.getString("news_heading"));
						map.put("news_date", jsonobject.getString("news_date"));
						map.put("news_description", jsonobject.getString("news_description"));
						map.put("uniqcode", jsonobject.getString("uniqcode"));
						map.put("answer", jsonobject.getString("answer"));
						 
						arraylist.add(map);
						}
						if(jsonobject.getString("news_heading").equals("NULL")) {
							this.ifnull_1 ="NULL";
						}
					}
					 // A missing key in any row throws JSONException, which skips this return and
					 // gives false.
					 return true;
				 }
			} 
				 
		
			
			catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
	       e.printStackTrace();
	  }
	 
			 return false;
	 
	 }

	   @Override
	 protected void onPostExecute(Boolean result) 
	 {

		 // Close the progressdialog
		 mProgressDialog.dismiss();
		 // The adapter reads rows through Getmsg's static key names, which match the literal keys
		 // put above.
		 if ( result.equals(true)) {
			 
		// Locate the listview in listview_main_msg_forall.xml
		listview = (ListView) findViewById(R.id.listview);

		
		adapter = new ListViewAdapter(GetmsgForAll.this, arraylist);
		// Set the adapter to the ListView
		listview.setAdapter(adapter);
		
		} 
		// Works as an else of the check above. The dialog is suppressed when the NULL marker was
		// set.
		if (!result) { Log.d("item++++++++++++++",ifnull_1);
		 if(!ifnull_1.equals("NULL")){ new no_internet_Dialogue(thi,thi);
		
		 }
		
		}
		 // Runs for both results, so one NULL row among good ones shows the toast over a filled
		 // list.
		 if(ifnull_1.equals("NULL")) {
			   Toast.makeText(GetmsgForAll.this, 
						getResources().getString(R.string.nocomment), Toast.LENGTH_LONG) 
						.show();
		      }
		}
	 
	}
	  Activity thi;   
	  public static String uniqid;
	public String onvan_list;
	public String name_image_upload_i1;
	public String value_stat;
	public String value_city;
	public String value_tel;
	public String value_linktasvir;
	public String zir_item;
	SharedPreferences prefs_button;
	public static String value_onvan;
	EditText textmsg;
	Button sendmsg;
	
	
}
