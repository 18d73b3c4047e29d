/*
 * Shows the list of messages tied to the stored uniqid and lets the user send a new one. onCreate
 * reads the form values saved in default SharedPreferences, wires the send button and starts
 * DownloadJSON. DownloadJSON checks a status endpoint, fetches the JSON "ads" array and fills the
 * ListView through ListViewAdapter. SummaryAsyncTask repeats the status check and posts the stored
 * fields plus the typed text. The preference flag EnabelButtonSendMesg and the last fetched answer
 * decide whether sending is allowed, and the two tasks flip that flag and enable or disable three
 * broadcast receivers through ControlReceiver.
 */
package jsonmsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import ir.telvovio.besharatnia.TOASTMSG;
import ir.daldara.moadshenasii2.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Getmsg extends Activity {
/**
 * Set by DownloadJSON to the answer text of the last row it lists. Empty means that row has no
 * reply yet; both the send button and DownloadJSON.onPostExecute test it.
 */
String is_answer_empty ="";
public String onvan_list;
	public static String value_onvan;
	public String value_item;
	public String zir_item;
	public String value_stat;
	public String value_city ;
	public String value_tel ;
	public String value_linktasvir;
	
	public  String value_matnagahi;
	public String name_image_upload_i1;
	SharedPreferences prefs_button;
	public static String uniqid;
	EditText textmsg;
	Button sendmsg;
	ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Key names shared with ListViewAdapter, which reads each row map through Getmsg.category_name
	 * and the like. They must equal the literal keys used in map.put in DownloadJSON.
	 */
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

	// Window features must be requested before setContentView, or the call throws.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.listview_main);
	// thi must be set before save_pref_intent and the receiver calls below, which use it.
	thi = this;
		Bundle iextras = getIntent().getExtras();
		// Any launch with extras resets the flag to getonserver, which allows sending, and turns
		// off the three receivers.
		if(iextras != null) {
	save_pref_intent(thi,"EnabelButtonSendMesg","getonserver");
				    ControlReceiver.disableBroadcastReceiveAlarmReceiverr(thi.getApplicationContext());
				    ControlReceiver.disableBroadcastReceiveBootReceiver(thi.getApplicationContext());
				    ControlReceiver.disableBroadcastReceiveNetworkStateChanged(thi.getApplicationContext());
		}
		
		textmsg = (EditText) findViewById(R.id.editText1);

	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
   
     // Every value defaults to an empty string, so the later toString calls and the query
     // parameters in postData never get null from here.
     uniqid= prefs.getString("unicqid", "").toString();
    
     value_onvan= prefs.getString("sendtitelgms", "").toString();
     value_item= prefs.getString("sendcatgorygms", "").toString();
     value_stat= prefs.getString("sendstategms", "").toString();
     value_city= prefs.getString("sendcitygms", "").toString();
     value_tel= prefs.getString("sendcallnumbergms", "").toString();
   name_image_upload_i1= prefs.getString("sendimagenamegms", "").toString();
   prefs_button = PreferenceManager.getDefaultSharedPreferences(this);
// Read after the write above; apply updates the in-memory preferences at once, so a launch with
// extras already sees getonserver here. The click listener captures this value once for the life
// of this instance.
String EnabelButtonSendMesg= prefs.getString("EnabelButtonSendMesg", "").toString();
		
		sendmsg = (Button) findViewById(R.id.button1);
		sendmsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// Sending runs when the flag is getonserver or the last row already has an answer.
			// Example: flag sendtoserver with an empty answer gives the toast below, and an empty
			// flag with an empty answer does nothing.
			if((EnabelButtonSendMesg.equals("getonserver") || !is_answer_empty.isEmpty() )) {
			    value_matnagahi = textmsg.getText().toString();
				new SummaryAsyncTask(thi).execute((Void) null);
			   
				Log.d("matn", textmsg.toString());
				
			}
			if(EnabelButtonSendMesg.equals("sendtoserver") && is_answer_empty.isEmpty() ) {
				TOASTMSG TMG =new TOASTMSG() ;
				TMG.SHOW(getApplicationContext(), getString(R.string.buttonsendmsg));
			}
			
		}
});
				// Execute DownloadJSON AsyncTask
	
		new DownloadJSON().execute();
	
	}

/**
 * Writes item under pref only when the key is absent, with NOTSET as the missing marker, so an
 * existing value is never replaced.
 */
private void saveprofile(Context context, String pref, String item)
{
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	String android_key = prefs.getString(pref,"NOTSET");
		if (android_key.equals("NOTSET"))
		{
			Log.d("crat id item","Creating keys for 1st time");
			android_key = item;
			prefs.edit().putString(pref, android_key).apply();
		}
}

/**
 * Unconditional overwrite, unlike saveprofile; used here for the EnabelButtonSendMesg flag.
 */
private void save_pref_intent(Context context, String pref, String keylogic)
{
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	prefs.edit().putString(pref, keylogic).apply();

}
	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Boolean> {
		public String ifnull_1= "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Shown on the UI thread before doInBackground runs; onPostExecute dismisses it on
			// every outcome.
			mProgressDialog = new ProgressDialog(Getmsg.this);
			
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setMessage("درحال دریافت اطلاعات...\n"
					+ "لطفاکمی صبرکنید.");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			 try {
		          HttpGet httpget = new HttpGet("http://contact.app-server.example/androidlogin/isrun.php");
		          org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient();
		          HttpResponse response = null;
		          response = httpclient.execute(httpget);
		          // Only the status code of this check is used, so the connection manager is shut
		          // down right after. Any non-200 status skips the fetch and returns false.
		          int status = response.getStatusLine().getStatusCode();
		          httpclient.getConnectionManager().shutdown();
				 if(status == 200){
		           // Locate the array name in JSON
		           arraylist = new ArrayList<HashMap<String, String>>();
		           // Fetches the messages for the stored uniqid. A null result counts as failure
		           // with ifnull_1 still empty, which leads to the no-internet dialog.
		           jsonobject = JSONfunctions
						.getJSONfromURL("http://contact.app-server.example/api.php?uniqid="
								+uniqid);
		           if (jsonobject == null) return false;
		           jsonarray = jsonobject.getJSONArray("ads");
		      
		          
		           // Starts as the whole JSON text, so a good parse leaves it non-empty. The loop
		           // replaces it with the NULL marker when a row's heading is the string NULL.
		           ifnull_1 =jsonobject.toString();
				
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
					
						Log.d("00001", map.toString());
						is_answer_empty =jsonobject.getString("answer");
						}
						if(jsonobject.getString("news_heading").equals("NULL")) {
							this.ifnull_1 ="NULL";
						}
					}
					 // Reached only after every row parses. A JSONException, for example from a
					 // missing key, goes to the catch blocks and returns false.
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
		 // On success the list is built. Sending is enabled again only when the last row's answer
		 // is non-empty, and then the receivers are turned off and a toast is shown.
		 if ( result.equals(true)) {
			 
		// Locate the listview in listview_main.xml
		listview = (ListView) findViewById(R.id.listview);

		
		adapter = new ListViewAdapter(Getmsg.this, arraylist);
		// Set the adapter to the ListView
		listview.setAdapter(adapter);
		
		
		
		if ( !is_answer_empty.isEmpty() ) {
			save_pref_intent(thi,"EnabelButtonSendMesg","getonserver");
			ControlReceiver.disableBroadcastReceiveAlarmReceiverr(thi.getApplicationContext());
			ControlReceiver.disableBroadcastReceiveBootReceiver(thi.getApplicationContext());
			ControlReceiver.disableBroadcastReceiveNetworkStateChanged(thi.getApplicationContext());
		
			TOASTMSG TMG =new TOASTMSG() ;
			TMG.SHOW(getApplicationContext(), getString(R.string.receyv_pasokh));
	      }
		 } else { Log.d("item++++++++++++++",ifnull_1);
		 if(!ifnull_1.equals("NULL")){ new no_internet_Dialogue(thi,thi);
		
		 }
		 }
		 // Checked for both outcomes, so a successful fetch that contained a NULL row still shows
		 // the no-comment toast with the list.
		 if(ifnull_1.equals("NULL")) {
			  TOASTMSG TMG =new TOASTMSG() ;
			  TMG.SHOW(getApplicationContext(), getString(R.string.nocomment));
		      }
		}
	 
	
	 }
	
	// sendmessage to server  AsyncTask
	
	      Activity thi;
	
	    /**
	     * Sends the typed message together with the stored form values. It is built with the
	     * activity so its result handlers can write preferences and show dialogs.
	     */
	    class SummaryAsyncTask extends AsyncTask<Void, Void, Boolean> {
	   
	        ProgressDialog dialog;
	        Activity thi;

	        public SummaryAsyncTask(final Activity thi) {
	            this.thi = thi;
	        }
        /**
         * Positive finishes and restarts this activity, which reloads the list; negative only
         * finishes it.
         */
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	       
			@Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	Getmsg.this.finish();
	            	Intent intent = new Intent( Getmsg.this, Getmsg.class);
	            	startActivity(intent);
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	            	Getmsg.this.finish();
	                break;
	            }
	        }
	    };
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            dialog = new ProgressDialog(Getmsg.this);
	            dialog.setMessage(getResources().getString(R.string.sendcantact));
	            dialog.show();

	        }

	     
	         
	  
		/**
		 * Builds an HTTPS URL whose query string carries all the values, encoded by Uri.Builder,
		 * and posts to it with a UTF-8 form body made from an empty pair list. Returns true only
		 * for status 200; any exception is logged and gives false.
		 */
		private boolean postData(String value_onvan ,String value_seaction, String value_item,
	    		String value_matnagahi, String name_image_upload_i1, String value_stat, String value_city, String value_tel, String uniqid) {
	        HttpParams httpParameters = new BasicHttpParams();
	        HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
	        HttpProtocolParams.setHttpElementCharset(httpParameters, "UTF-8");
	        HttpClient httpclient = new DefaultHttpClient(httpParameters);
	        try {
	        	      Uri.Builder builder = new Uri.Builder();
	                  builder.scheme("https")
	                      .authority("app-server.example")
	                      .appendPath("contact")
	                      .appendPath("androidlogin")
	                      .appendPath("saveads.php")
	                      .appendQueryParameter("matn", value_matnagahi)
	                      .appendQueryParameter("catid", value_item.toString())
	                      .appendQueryParameter("onvan", value_onvan.toString())
	                      .appendQueryParameter("imageadress", name_image_upload_i1)
	                      .appendQueryParameter("state" ,value_stat)
	                      .appendQueryParameter("city" ,value_city)
	                      .appendQueryParameter("tel" ,value_tel)
	                      .appendQueryParameter("uniqid" ,uniqid);
	                  String myUrl = builder.toString();  
	              
	            HttpPost httppost = new HttpPost( myUrl);
	            
	            final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
	            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

	            HttpResponse response = httpclient.execute(httppost);
	            // The body is consumed for logging before the status is read; only the status
	            // decides the result.
	            Log.d("RESPONSE", EntityUtils.toString(response.getEntity()));
	            return response.getStatusLine().getStatusCode() == 200;
	        } catch (Exception e) {
	            Log.e("log_tag", "Error:  " + e.toString());
	        }
	        return false;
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

					 // Same status check as DownloadJSON. Only a 200 leads to postData, and every
					 // other path returns false.
					 if(status == 200){
	        	

	            return postData(value_onvan, onvan_list,  value_item ,value_matnagahi, name_image_upload_i1, value_stat, value_city, value_tel, uniqid);
	            
			 } 
	             return false;
	        } 
				 catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
			       e.printStackTrace();
			  }
		 
				 return false;
				
	        }

	        @Override
	        protected void onPostExecute(Boolean result) {
	        	// cancel closes the progress dialog from onPreExecute on every outcome.
	        	this.dialog.cancel();
	        	  if(result){
	        		  AlertDialog.Builder builder = new AlertDialog.Builder(Getmsg.this);
	        		  // Not cancelable, so the only way out is its single button, which runs the
	        		  // positive branch of dialogClickListener and restarts the activity.
	        		  builder.setCancelable(false);
	        
	        		 
	        		    builder.setPositiveButton(getResources().getString(R.string.pyampayani), dialogClickListener).show();
	        		   
	        		    // After a successful send the flag becomes sendtoserver and the three
	        		    // receivers are enabled, the reverse of what onCreate and DownloadJSON do.
	        		    save_pref_intent(thi,"EnabelButtonSendMesg","sendtoserver");
				
							   
						    ControlReceiver.enableBroadcastReceiverAlarmReceiver(getApplicationContext());
						    ControlReceiver.enableBroadcastReceiverBootReceiver(getApplicationContext());
						    ControlReceiver.enableBroadcastReceiverNetworkStateChanged(getApplicationContext());
		
	        	  } 
	        	  else
	        	  {
	        		  // Any failure, including a non-200 status check, shows the same no-internet
	        		  // dialog.
	        		  new no_internet_Dialogue(thi,thi);
	        	  }
	        	  }
	       
	    }
}
