/*
 * Activity that lists the user's entries, fetched from a server by a unique id, and lets the user
 * send one text message together with details saved earlier in shared preferences. onCreate reads
 * those preferences, wires the send button and starts DownloadJSON, which checks a status
 * endpoint, downloads the JSON and fills the list. The button starts SummaryAsyncTask, which
 * repeats the check and posts the data. On success it flips the preference flag to the sent state
 * and enables three broadcast receivers through ControlReceiver. Launching with any intent extras
 * flips the flag back and disables those receivers, so the two paths toggle one shared state.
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
import android.widget.Toast;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfGetmsg extends Activity {
	EditText textmsg;
	/**
	 * Static, so the value outlives this instance and is visible outside the activity; onCreate
	 * sets it from preferences, and it is an empty string when the key is missing.
	 */
	public static String uniqid ;
	ProgressDialog mProgressDialog;
	ListView listview;
	ListViewAdapter adapter;
	/**
	 * Rows for the list adapter, rebuilt on each DownloadJSON run; each map holds the seven string
	 * fields of one entry.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Key names matching the JSON fields; the code that fills the maps writes the same literal
	 * strings rather than reading these fields.
	 */
	static String category_name = "category_name";
	static String category_image = "category_image";
	static String news_heading = "news_heading";
	static String news_date = "news_date";
	static String news_description = "news_description";
	static String uniqcode = "uniqcode";
	static String answer = "answer";
	JSONObject  jsonobject;
	JSONArray jsonarray;
	public static String id;
	public static String value_onvan;
	public String value_item;
	public String zir_item;
	public String onvan_list;
	public String value_stat;
	public String value_city;
	public String value_tel;
	public String name_image_upload_i1;
	public String value_matnagahi;
	public String value_linktasvir;
	Button sendmsg;
	SharedPreferences prefs_button;
	Activity thi;		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		 thi= this;
		    Bundle extras = getIntent().getExtras(); 
		    // Any extras at all, whatever their content, reset the flag so sending is allowed
		    // again and disable the three receivers that a successful send enables.
		    if(extras!=null)
		    {
		    	// The flag is written before it is read below; apply updates the in-memory
		    	// preferences at once, so that read already sees getonserver.
		    	save_pref_intent(thi,"EnabelButtonSendMesg","getonserver");
		    	ControlReceiver.disableBroadcastReceiveAlarmReceiverr(thi.getApplicationContext());
		    	ControlReceiver.disableBroadcastReceiveBootReceiver(thi.getApplicationContext());
		    	ControlReceiver.disableBroadcastReceiveNetworkStateChanged(thi.getApplicationContext());
		    }
		    
    textmsg =(EditText) this.findViewById(R.id.editText1);
		   
//============رای دریافت اطلاعات تولید شده در صفحه قبل ======================		    
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    uniqid=prefs.getString("unicqid", "").toString();
	    
	    
	    value_onvan=prefs.getString("sendtitelgms", "").toString();
	    value_item=prefs.getString("sendcatgorygms", "").toString();
	     value_stat=prefs.getString("sendstategms", "").toString();
	     value_city=prefs.getString("sendcitygms", "").toString();
	     value_tel=prefs.getString("sendcallnumbergms", "").toString();
	     name_image_upload_i1=prefs.getString("sendimagenamegms", "").toString();
	     
	  //============تنظیم عملکرد دکمه======================		    
	    prefs_button = PreferenceManager.getDefaultSharedPreferences(this);
	    // Read once here and captured by the click listener, so a flag change during this
	    // activity's life takes effect only when the activity is recreated, as the success
	    // dialog's positive button does.
	    final String EnabelButtonSendMesg =prefs.getString("EnabelButtonSendMesg", "").toString();
	    sendmsg = (Button) findViewById(R.id.button1);
	    sendmsg.setOnClickListener(new View.OnClickListener() {
	     public void onClick(View v) {
		 // Only the two values this class writes trigger anything; with an empty or any other flag
		 // value, clicking does nothing.
		 if(EnabelButtonSendMesg.equals("getonserver"))
	 			{  

		//===============================================================================================================		
		 		 value_matnagahi=textmsg.getText().toString();
		 		 // The text is copied into value_matnagahi before the task starts, because the
		 		 // task reads that field rather than the view.
		 		 new SummaryAsyncTask (  thi ).execute( new Void[]{null} );
		 		 Log.d("matn",textmsg.toString());
	 			}  
			
		if(EnabelButtonSendMesg.equals("sendtoserver"))
			{
				
				Toast.makeText(thi,
						getResources().getString(R.string.buttonsendmsg), Toast.LENGTH_LONG).show();
			}
		}
	        });
	    // The list download starts on every creation, whatever the flag holds.
	    new DownloadJSON().execute();
	}
	   
//============مشخص کردن پیش فرض لیست حوزه کاری جهت درج================================
	    private void saveprofile(Context context, String keyName ,String profilname ){
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	final String androidKey =prefs.getString(keyName, "NOTSET");
	    	if (androidKey.equals("NOTSET")){
	    	Log.d("crat id item", "Creating keys for 1st time");
	    	prefs.edit().putString(keyName,profilname).apply();
	    	}
	    	
	    	}
	    /**
	     * Unconditional write; apply saves to disk asynchronously but changes the in-memory values
	     * immediately.
	     */
	    private void save_pref_intent(Context context, String keyName ,String valu_save ){
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	prefs.edit().putString(keyName,valu_save).apply();
	    	}
//=============درج لیستی از آگهی های  کاربر =====================================
	private class DownloadJSON extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Carries the outcome to onPostExecute: the raw JSON text after a download, or NULL once
		 * any entry has a NULL heading; it stays empty when the status check or the download fails
		 * early.
		 */
		public String ifnull_1="";

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// Create a progressdialog
    	mProgressDialog = new ProgressDialog(CopyOfGetmsg.this);
    	mProgressDialog
    	.setIndeterminate(false);
    	// Show progressdialog
    	mProgressDialog.show();}
			@Override
						protected Boolean doInBackground(Void... params) {
			// A non-200 status from the check returns false without contacting the data endpoint.
			try{
			    HttpGet httpget = new HttpGet("http://contact.msgserver.example/androidlogin/isrun.php");
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpResponse response = httpclient.execute(httpget);
			    int status = response.getStatusLine().getStatusCode();
			    httpclient.getConnectionManager().shutdown();
			    if(status==200)
			    {

				arraylist = new ArrayList<HashMap<String, String>>();
                jsonobject= JSONfunctions.getJSONfromURL("http://contact.msgserver.example/api.php?uniqid="+uniqid);
                // A null result counts as failure; because ifnull_1 is still empty at this point,
                // onPostExecute then shows the no-internet dialog.
                if(jsonobject==null) return false;
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("ads");

                //اگر وضعیت آنلاین
                ifnull_1=  jsonobject.toString();
                // Example: three entries headed A, NULL and B give two rows and set ifnull_1 to
                // NULL, so the list shows and the no-comment toast appears as well.
                for (int i = 0; i < jsonarray.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                jsonobject= jsonarray.getJSONObject(i);

                //درج فقط چیز هایی که در سایت ثبت شده
             if(!jsonobject.getString("news_heading").equals("NULL"))
                {
                 map.put("category_name",jsonobject.getString("category_name"));
                            map.put("category_image",jsonobject.getString("category_image"));
                            map.put("news_heading", jsonobject.getString("news_heading"));
                            map.put("news_date", jsonobject.getString("news_date"));
                            map.put("news_description", jsonobject.getString("news_description"));
                            map.put("uniqcode", jsonobject.getString("uniqcode"));
                            map.put("answer", jsonobject.getString("answer"));
                    // Set the JSON Objects into the array
                    arraylist.add(map);
                    Log.d("00001",map.toString());
               	 }

            //اگر وضعیت آفلاین
          if(jsonobject.getString("news_heading").equals("NULL"))
           		{
           		ifnull_1="NULL";
           		}
			    
			    }
			    return true;
			}
			}catch (JSONException e) {
			      Log.e("Error", e.getMessage());
			      e.printStackTrace();
					 } catch (ParseException e) {
		e.printStackTrace();
		return false;
		} catch(IOException e) {
			e.printStackTrace();
		}
			return false;
				
			 }
			@Override
					protected void onPostExecute(Boolean result) {
					mProgressDialog.dismiss();
				// Every return in doInBackground yields true or false, so result here is not null.
				if(result.equals(true))
					{
						 listview = (ListView) findViewById(R.id.listview);
						adapter = new ListViewAdapter(CopyOfGetmsg.this, arraylist);
						listview.setAdapter(adapter);
					}
		else
		{
			Log.d("item++++++++++++++", ifnull_1);
			// A false result with NULL in ifnull_1 arises only when a JSON error follows a NULL
			// entry; in that case only the toast below shows.
			if(!ifnull_1.equals("NULL"))
			{
				//موجود سازی تابع پیغام در عدم سرور
			 new no_internet_Dialogue(thi,thi);
			}
		}
		
		if(ifnull_1.equals("NULL"))
			{
				Toast.makeText(CopyOfGetmsg.this, CopyOfGetmsg.this.getResources().getString(R.string.nocomment), 
						Toast.LENGTH_LONG).show();
			}
		}
		 }
//=======================================ارسال اطلاعات به سرور =========================================	
	
class SummaryAsyncTask extends AsyncTask<Void, Void, Boolean>{
	ProgressDialog dialog;
	Activity thi;
	
	/**
	 * As an inner class it also reads the outer activity's value fields, which must be set before
	 * execute; thi here shadows the outer field of the same name.
	 */
	public SummaryAsyncTask(Activity activity)
	{
		thi=activity;
	}
	
@Override
protected void onPreExecute() {
	super.onPreExecute();
	dialog = new ProgressDialog(CopyOfGetmsg.this);
	dialog.setMessage(CopyOfGetmsg.this.getResources().getString(R.string.sendcantact));
	dialog.show();}
		   /**
		    * Positive finishes this instance and starts a fresh one, whose onCreate re-reads the
		    * flag just set to the sent state and reloads the list; negative only finishes.
		    */
		   DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			            //Yes button clicked
		        	 	//refresh
		        	 	finish();

		        	 	  Intent intent = new Intent(CopyOfGetmsg.this,CopyOfGetmsg.class);
		        	       
		        	       startActivity(intent); 
			            break;

			        	case DialogInterface.BUTTON_NEGATIVE:
			        		//No button clicked
			        		finish();
			        	break;
			        }
			    }
			};
			
/**
 * Returns true only when the server answers 200. Every value travels in the query string of an
 * HTTPS POST, percent-encoded by Uri.Builder, while the form body carries no pairs. Any exception
 * is logged and yields false.
 */
private boolean postData(String value_onvan,String value_seaction, String value_item,String value_matnagahi,String name_image_upload_i1, 
				String value_stat, String value_city,
				String value_tel,String uniqid) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(httpParameters,HTTP.UTF_8);
		HttpProtocolParams.setHttpElementCharset(httpParameters,HTTP.UTF_8);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        try{
                // تغییر آدرس هر زمان که سرور عوض شد
        
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https").authority("msgserver.example")
                    .appendPath("contact").appendPath("androidlogin").appendPath("saveads.php")
                    .appendQueryParameter("matn", value_matnagahi)
                    .appendQueryParameter("catid", value_item.toString())
                    .appendQueryParameter("onvan", value_onvan.toString()).appendQueryParameter("imageadress", name_image_upload_i1)
                    .appendQueryParameter("state", value_stat)
                    .appendQueryParameter("city", value_city)
                    .appendQueryParameter("tel", value_tel)
                    .appendQueryParameter("uniqid", uniqid);
        String myUrl = builder.build().toString();
        HttpPost httppost = new HttpPost(myUrl);
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);

	      //Setting the Entity Object
		  UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8);
	      httppost.setEntity(temp);
	      // Execute HTTP Post Request
	      HttpResponse response = httpclient.execute(httppost);
          String response2 = EntityUtils.toString(response.getEntity());
          Log.d("RESPONSE",response2);
          return response.getStatusLine().getStatusCode()==200;
      }catch(Exception e){
            Log.e("log_tag", "Error:  "+e.toString());
        }
        return false;
    }

	@Override
	protected Boolean doInBackground(Void... params) {
	try{
	    HttpGet httpget = new HttpGet("http://contact.msgserver.example/androidlogin/isrun.php");
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpResponse response = httpclient.execute(httpget);
		int status = response.getStatusLine().getStatusCode();
		httpclient.getConnectionManager().shutdown();
		// Same reachability check as DownloadJSON; the post happens only after a 200 from it.
		if(status==200)
			{
			//  برای ثبت آگهی
					  return postData(value_onvan,onvan_list, value_item,value_matnagahi,name_image_upload_i1,
							  value_stat, value_city, value_tel,uniqid);
			
		}			  
		return false;
		
		} catch (ParseException e) {
		e.printStackTrace();
		return false;
	} catch(IOException e) {
		e.printStackTrace();
		
	}
	return false;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		// A false result, whether it comes from the check, the post or an exception, leads to the
		// no-internet dialog in the else branch.
		dialog.cancel();
		if(result)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(CopyOfGetmsg.this);
			 builder.setCancelable(false);
			 
		        builder.setPositiveButton(
		        		CopyOfGetmsg.this.getResources().getString(R.string.pyampayani), dialogClickListener).show();
		       
	        	// The flag and receivers change only after a successful send; the listener in this
	        	// instance keeps its old flag value until the activity is recreated.
	        	save_pref_intent(thi,"EnabelButtonSendMesg","sendtoserver");
	        	ControlReceiver.enableBroadcastReceiverAlarmReceiver(CopyOfGetmsg.this.getApplicationContext());
	        	ControlReceiver.enableBroadcastReceiverBootReceiver(CopyOfGetmsg.this.getApplicationContext());
	        	ControlReceiver.enableBroadcastReceiverNetworkStateChanged(CopyOfGetmsg.this.getApplicationContext());	
// 	داده ها در سایت ثبت شد
		        
		    }else
	if(!result)
		{
             //نبود اینترنت
             new no_internet_Dialogue(thi,thi);
             
		}
		}	
	}
}
