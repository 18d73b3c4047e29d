/*
 * Collects an ad (title, description, category, state, city, phone and an optional picture) and
 * sends it to a server; the form is only shown until one submission succeeds. onCreate reads the
 * "ShowRegAds" preference and, while it is still "NOTSET", wires the spinners, loads categories
 * with JSONAsyncTask and waits for the send button. Sending either encodes the picked image and
 * runs uploadToServer, which then starts SummaryAsyncTask, or starts SummaryAsyncTask directly.
 * The value_* fields, name_image_upload_i1, uniqid, ba1 and ba2 are shared state written on the UI
 * thread and read by these background tasks. After a successful post, saveprofile stores the
 * submitted values and "ShowRegAds", so later launches go straight to Getmsg.
 */
package jsonmsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Selection;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.telvovio.besharatnia.AboutActivity;
import ir.daldara.moadshenasii2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so the category spinner reports to onItemSelected below; the
 * state and city spinners are also registered here at first, but their own anonymous listeners
 * replace this registration later in onCreate.
 */
public class RegisterAds extends Activity implements  AdapterView.OnItemSelectedListener {
	
   	/**
   	 * Set in onActivityResult when a picture is picked; the send handler decodes the image again
   	 * from this URI rather than reusing the bitmap field.
   	 */
   	private static  Uri filePath;  // this uri use for upload iamge
	/**
	 * Target of the image POST made by uploadToServer.
	 */
	public static  String URL = "http://contact.adsapp.example/androidlogin/upload.php";
	public static final String UPLOAD_KEY = "image";
	public static final String UPLOAD_URL = "http://contact.adsapp.example/androidlogin/upload.php";
	public static final String TAG = "MY MESSAGE";
	StringReader sr ;
	public static  String id;
	public    String id_list;

	/**
	 * Number used as the image file name: the parsed uniqid when a picture is sent, 1111 when none
	 * is; it goes out both as ImageName (with ".jpg") and as the imageadress query parameter.
	 */
	public    int name_image_upload_i1;
	public  String value_item ;
	public   String value_stat ;
	public   String value_city ;
	public  String value_tel ;

	public  String key_list;
	public static  String value_onvan;
	/**
	 * Description text with every newline replaced by "<br />" before it is posted.
	 */
	public  String value_matnagahi ;
	public  String onvan_list;
	public  String sath_list;
	public  String value_linktasvir;
	public  String zir_list;
	public  String zir_item;
	/**
	 * Eight-digit random string read from the "unicqid" preference after createVerifierStrings has
	 * made sure it exists.
	 */
	public  String uniqid; // uniq id for modsakeh chek kardan
	public Spinner spinner_cities_activity ;
	Spinner spinner_states_activity ;

	ArrayList <String> id_ZON1 = new ArrayList <String>();
	ArrayList <String> onvan_ZON1 = new ArrayList <String>();
	ArrayList <String> sath_ZON1 = new ArrayList <String>();
	ArrayList <String> zir_ZON1 = new ArrayList <String>();
	/**
	 * Parallel lists filled by JSONAsyncTask: the name at index i in categories belongs to the id
	 * at index i in categories_id, and onItemSelected relies on that pairing.
	 */
	List <String> categories = new ArrayList <String>();
	List<String> categories_id= new ArrayList<String>();
	 SharedPreferences prefs;
	
    private Button buttonChoose;
    private Button buttonUpload;
    private Button buttonView;
    Spinner spinner;
    Activity this_activity;
    private  ImageView imageView;
       
    
    private Bitmap bitmap;
    /**
     * Request code passed to the image chooser and checked again in onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Becomes true only after a picked image decodes to a non-null bitmap; it decides which send
     * path runs.
     */
    public  boolean image_select = false;
    /**
     * Base64 text of the 300x100 JPEG (ba1) and of the 72x72 thumbnail (ba2), filled just before
     * uploadToServer reads them.
     */
    String ba1 ;
    String ba2 ;
    Internetconnection internetconnection;
    
    /**
     * Used by the success dialog in SummaryAsyncTask; the positive choice enables the alarm, boot
     * and network-state receivers through ControlReceiver before opening Getmsg, and both choices
     * finish this activity.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                //Yes button clicked

            	ControlReceiver.enableBroadcastReceiverAlarmReceiver(this_activity.getApplicationContext());
            	ControlReceiver.enableBroadcastReceiverBootReceiver(this_activity.getApplicationContext());
            	ControlReceiver.enableBroadcastReceiverNetworkStateChanged(this_activity.getApplicationContext());
            	Intent intent = new Intent(RegisterAds.this, Getmsg.class);
    			startActivity(intent);
                finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                //No button clicked
                finish();

                break;
            }
        }
    };
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// no title bar
		super.onCreate(savedInstanceState);		 
	  	setContentView(R.layout.sendads);
	 	//create notice dialog
	  	AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
	            RegisterAds.this);
	 
	        // Setting Dialog Title
 			alertDialog2.setTitle("توجه توجه");

	        // Setting Dialog Message
	        alertDialog2.setMessage(R.string.txt_dialog_contact_tavajo);
	 
	        // Setting Icon to Dialog
	        alertDialog2.setIcon(android.R.drawable.ic_dialog_alert);
	 
	        // Setting Negative button
	        alertDialog2.setNegativeButton("خب", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	             dialog.cancel();
	            }
	        });
	        // Setting Positive button
	        alertDialog2.setPositiveButton("بروبه درباره ما", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	startActivity(new Intent(getApplicationContext(), AboutActivity.class));	            }
	        });
	        // Shown on every onCreate, before the preference check, so it also appears briefly
	        // when the activity goes straight to Getmsg.
	        alertDialog2.show();
	        
	    	
	    //create dialog menu
		Button refresh = (Button)findViewById(R.id.button1);
		// Opens a custom dialog built from notifi_dialog with its title, text and icon filled in;
		// its action button only dismisses it.
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(RegisterAds.this); 
				dialog.setContentView(R.layout.notifi_dialog);
				dialog.setTitle("چند نکته");

				TextView title = (TextView) dialog.findViewById(R.id.textView3);
				title.setText(R.string.title_dialog_contact);

				TextView title2 = (TextView) dialog.findViewById(R.id.acViewNotification_txt_Description);
				title2.setText(R.string.txt_dialog_contact);

				ImageView image = (ImageView) dialog.findViewById(R.id.imageView2);
				image.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_dialog_alert));

				Button dialogButton = (Button) dialog.findViewById(R.id.action);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});




		 //check for show ui activity
		 final String Show_This_Activity = PreferenceManager.getDefaultSharedPreferences(this).getString("ShowRegAds", "NOTSET").toString();
			final EditText onvan = (EditText)findViewById(R.id.MenutopeditTextsendid);
		 	final EditText matnagahi = (EditText)findViewById(R.id.Menutopeditdescration);
		     this_activity=this;
			final EditText editTexttel = (EditText)findViewById(R.id.editTexttel);
		  
			
			//begin condition to show this activity
		   if (Show_This_Activity.equals("NOTSET")) {
		     	spinner = (Spinner) findViewById(R.id.Menutopspinner);
		     	spinner.setOnItemSelectedListener(this);
				buttonChoose = (Button) findViewById(R.id.buttonChoose);
				imageView = (ImageView) findViewById(R.id.imageView);
			internetconnection = new Internetconnection(this);
				// Clicking on Choose button opens the file chooser
			buttonChoose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						showFileChooser();
						
					}
				});


		     		
				// The category spinner stays empty until this request's onPostExecute attaches an
				// adapter.
				String url_main = "http://contact.adsapp.example/androidlogin/getcatid.php";
					// load categories from our server
					new JSONAsyncTask(this).execute(url_main);
				
			
				Button btnbuttonsend = (Button)findViewById(R.id.Menutopbuttonsend);
				// create unique id in shared pref
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		     // check if/add/get shared pref
		     createVerifierStrings(this);
		     String t = buttonChoose.getText().toString();
		     uniqid = prefs.getString("unicqid","").toString();
		     // Appends the id to the button label, e.g. a label "Choose" and id 71234567 give
		     // "Choose|71234567".
		     buttonChoose.setText(t + "|" + prefs.getString("unicqid","").toString() );

			// Capture button clicks 
		     btnbuttonsend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The logged cursor line is for diagnostics only; the checks below use the
					// line count.
					Log.d("kkakaka", String.valueOf(getCurrentCursorLine(matnagahi)));
						// A description longer than eight lines only shows an error toast; the
						// next check then skips sending entirely.
						if ( matnagahi.getLineCount() > 8 ) {
						
							Toast.makeText(RegisterAds.this, getResources().getString(R.string.messagerror),
								    Toast.LENGTH_LONG).show();
						}
				if ( matnagahi.getLineCount() <= 8 ) {
					value_tel = editTexttel.getText().toString();
					// Title and description must both be non-empty; otherwise the else branch
					// further down shows the imageeeror toast and nothing is sent.
					if (!onvan.getText().toString().isEmpty() && !matnagahi.getText().toString().isEmpty() ){
						// Picture path: encode two JPEGs, upload them, and let the upload task
						// start the text post.
						if (image_select == true) {
						try {
							Log.e("path", "----------------" + filePath);



							int sizew, sizeh;
							Matrix m = new Matrix();
								// Each getBitmap call decodes the picture afresh from filePath;
								// width and height are read from separate decodes.
								sizew =	MediaStore.Images.Media.getBitmap(getContentResolver(), filePath).getWidth();
							sizeh =	MediaStore.Images.Media.getBitmap(getContentResolver(), filePath).getHeight();
							// FILL scales each axis on its own to 300x100 without keeping the
							// aspect ratio, e.g. a 1200x800 image gets x-scale 0.25 and y-scale
							// 0.125.
							m.setRectToRect(new RectF(0, 0, sizew, sizeh),	new RectF(0, 0, 300, 100), Matrix.ScaleToFit.FILL);
							// Applying the matrix to the full source rectangle yields the 300x100
							// bitmap that is compressed next.
							Bitmap bm = Bitmap.createBitmap(
									MediaStore.Images.Media.getBitmap(getContentResolver(), filePath), 0, 0, sizew, sizeh, m, true);
							ByteArrayOutputStream bao = new ByteArrayOutputStream();
							bm.compress(Bitmap.CompressFormat.JPEG, 90, bao);
							byte[] ba = bao.toByteArray();
							// Base64.DEFAULT inserts line breaks in the output; the form encoding
							// in uploadToServer sends them as part of the value.
							ba1 = Base64.encodeToString(ba, Base64.DEFAULT);
							Log.e("base64-1", "-----" + ba1);
							final int THUMBSIZE = 72;
							// The thumbnail is forced to 72x72 whatever the picture's proportions.
							Bitmap bm_tumb = Bitmap.createScaledBitmap(
									MediaStore.Images.Media.getBitmap(getContentResolver(), filePath), THUMBSIZE, THUMBSIZE, true);
							ByteArrayOutputStream bao_tumb = new ByteArrayOutputStream();
							bm_tumb.compress(Bitmap.CompressFormat.JPEG, 90, bao_tumb);
							byte[] ba_tumb = bao_tumb.toByteArray();
							ba2 = Base64.encodeToString(ba_tumb, Base64.DEFAULT);
							Log.e("base64-2", "-----" + ba2);

							// uniqid comes from createVerifierStrings, so it is a number from
							// 65000000 to 79999999 and fits in an int.
							name_image_upload_i1 = Integer.parseInt(uniqid);
							// Title and description are set after starting the task, which still
							// works because only SummaryAsyncTask reads them, and it starts from
							// uploadToServer.onPostExecute on the UI thread after this handler has
							// returned.
							new uploadToServer(this_activity).execute();
							Log.d("nameimage", String.valueOf(name_image_upload_i1));
							value_onvan = onvan.getText().toString();
							value_matnagahi = matnagahi.getText().toString().replaceAll("\\n", "<br />");

						}

						catch (IOException e) {
							e.printStackTrace();
						}
					}if (image_select == false){
						// 1111 is the image number posted when no picture was chosen.
						name_image_upload_i1 = 1111;
						value_onvan = onvan.getText().toString();
						value_matnagahi = matnagahi.getText().toString().replaceAll("\\n", "<br />");
						
						// upload summary to server 
						new SummaryAsyncTask(this_activity).execute((Void) null);
					}
				}
			
			else {

				// This else belongs to the empty title/description check, not to the line-count
				// check.
				Toast.makeText(RegisterAds.this, getResources().getString(R.string.imageeeror),
					    Toast.LENGTH_LONG).show();
				}
				}

				}
			});
		
		// sppineer baray ostan
		spinner_states_activity = (Spinner)findViewById(R.id.ostan);  
		// This listener is replaced at once by the anonymous one set further down, which loads the
		// city list.
		spinner_states_activity.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this,
				R.array.State_array,
				android.R.layout.simple_spinner_dropdown_item);			
		// State names come from the State_array resource; their positions drive the city switch
		// below.
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_states_activity.setAdapter(adapter1);	
		// sppineer baray cities
		spinner_cities_activity = (Spinner)findViewById(R.id.city);  
		spinner_cities_activity.setOnItemSelectedListener(this);	
			
		// load the cities of the selected state
		spinner_states_activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                    View view, int position, long id) {
                        	
            	// Same value as the position argument, since parent is this spinner.
            	int pos1 = spinner_states_activity.getSelectedItemPosition();
		            	
		             	value_stat = spinner_states_activity.getItemAtPosition(position).toString();
		            	Log.d("state", value_stat.toString());
		            	
	 				ArrayAdapter<CharSequence> adapter2;
	            		// parent is the state spinner, so only the ostan case runs.
	            		int iden =  parent.getId();
	            		switch(iden){
	                	case R.id.ostan :
	   	            		    switch (pos1){
	                	  case 0: 
	                		    	adapter2 = ArrayAdapter.createFromResource(
            					    		RegisterAds.this,
        						    	R.array.S1,
        						    	android.R.layout.simple_spinner_dropdown_item);
	                	    break;
	            		  case 1: 
	                		    adapter2 = ArrayAdapter.createFromResource(
        						    	RegisterAds.this,
    						    	R.array.S2,
    						    	android.R.layout.simple_spinner_dropdown_item);
	                		break;
	            		  case 2: 
	                		    adapter2 = ArrayAdapter.createFromResource(
    						    	RegisterAds.this,
						    	R.array.S3,
						    	android.R.layout.simple_spinner_dropdown_item);
	                		    break;
	            		  case 3: 
	                		    		adapter2 = ArrayAdapter.createFromResource(
		    						    	RegisterAds.this,
								    	R.array.S4,
								    	android.R.layout.simple_spinner_dropdown_item);
	                		    		break;
	            		  case 4: 
	                		    	
	                		    		adapter2 = ArrayAdapter.createFromResource(
		    						    	RegisterAds.this,
								    	R.array.S5,
								    	android.R.layout.simple_spinner_dropdown_item);
	                		    		break;
	            		  case 5: 
	                		    	 
	                		    		adapter2 = ArrayAdapter.createFromResource(
		    						    	RegisterAds.this,
								    	R.array.S6,
								    	android.R.layout.simple_spinner_dropdown_item);
	                		    		break;
	            		  case 6: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S7,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 7: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S8,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 8: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S9,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 9: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S10,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 10: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S11,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 11: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S12,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 12: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S13,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 13: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S14,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 14: 
	                		     
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S15,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 15: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S16,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 16: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S17,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 17: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S18,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 18: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S19,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 19: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S20,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 20: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S21,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 21: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S22,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 22: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S23,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 23: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S24,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 24: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S25,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 25: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S26,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 26: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S27,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 27: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S28,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 28: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S29,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  case 29: 
	                		      
		                		    adapter2 = ArrayAdapter.createFromResource(
			    						    	RegisterAds.this,
									    	R.array.S30,
									    	android.R.layout.simple_spinner_dropdown_item);
	            		  break;
	            		  default :  adapter2 = null;
	            		  break;
	            	    }
	            		   // Replacing the adapter swaps the city choices; value_city is written
	            		   // only by the city listener below.
	            		   spinner_cities_activity.setAdapter(adapter2);
	 				       adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            	   break;
	            		}
	      		
            	
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            	
            }
    });
		
		// remember the selected city
		
		spinner_cities_activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent,
                View view, int position, long id) {
	            	
	             	value_city = spinner_cities_activity.getItemAtPosition(position).toString();
	            	Log.d("state", value_city.toString());
        	
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        	
        }
});
	}else {
		// The profile was already sent, so this screen is closed and Getmsg is opened in its
		// place.
		finish();
    	 Intent intent = new Intent(this,Getmsg.class);
      	startActivity(intent); 
	}	
	
}

		/** spinner baray item **/
			
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				        	// Only the category spinner is handled; the state and city spinners
				        	// have their own listeners.
				        	switch (arg0.getId()) {
				        	 case R.id.Menutopspinner:
				        		 // Finds the name's index in categories and takes the id at that
				        		 // same index, e.g. names ["A","B"] with ids ["7","9"] and
				        		 // position 1 give value_item "9"; for duplicate names indexOf
				        		 // returns the first match.
				        		 int return_cid=categories.indexOf(arg0.getItemAtPosition(position).toString());
				        		 value_item = categories_id.get(return_cid);
				        		 zir_item =  categories.get(position);
				        		 break;
				        		}			        			
				}

				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				
				/**
				 * Asks any app that can supply an image to return one; the result arrives in
				 * onActivityResult with PICK_IMAGE_REQUEST.
				 */
				private void showFileChooser() {
				    Intent intent = new Intent();
				    intent.setType("image/*");
				    intent.setAction(Intent.ACTION_GET_CONTENT);
				    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
				}


				@Override
				protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				    super.onActivityResult(requestCode, resultCode, data);

				   
				    // Ignores cancelled picks, other request codes and results without a URI,
				    // leaving filePath and image_select as they were.
				    if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
				        filePath = data.getData();
				        Log.d("filechos", filePath.toString());
				        try { 
				            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
				            //Setting the Bitmap to ImageView
				            if (bitmap != null){
				            imageView.setImageBitmap(bitmap);
				            // The picked image is previewed and marks the send path as the image
				            // path; on IOException image_select keeps its previous value.
				            image_select = true;
				            }else {
				            	image_select = false;
				            }
				        } catch (IOException e) {
				            e.printStackTrace();
				        }
				    }
				}

			  /** Returns a scaled copy of the bitmap **/
				public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth,
			            int bitmapHeight) {
			        // Scales to the exact size given, so the aspect ratio is not kept.
			        return Bitmap.createScaledBitmap(image, bitmapWidth,
			                bitmapHeight, true);
			    }
				/**
				 * Returns the layout line that holds the selection start, or -1 when there is no
				 * selection; it uses getLayout directly, so the EditText has to be laid out first.
				 */
				public int getCurrentCursorLine(EditText editText)
				{
				    int selectionStart = Selection.getSelectionStart(editText.getText());
				    Layout layout = editText.getLayout();

				    if (!(selectionStart == -1))
				    {
				        return layout.getLineForOffset(selectionStart);
				    }

				    return -1;
				}
				
				/**
				 * Creates the per-install id once: nextInt(15000000) gives 0 to 14999999, and
				 * adding 65000000 gives 65000000 to 79999999, always eight digits; later calls
				 * find the key and change nothing.
				 */
				private void createVerifierStrings(Context context) {
		    	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		    	    String android_key;
		    	    String key = "unicqid";
		    	    String not_set = "NOTSET";
		    	    android_key = settings.getString(key, not_set);
		    	    if (android_key.equals(not_set)) {
		    	        Log.d("crat id unicq", "Creating keys for 1st time");
		    	        SecureRandom r = new SecureRandom();
		    	        String name_r = String.valueOf(r.nextInt(15000000) + 65000000);
		    	        android_key = name_r;
		    	        settings.edit().putString(key, android_key).apply();
		    	    }
		    	}
				
				/**
				 * Writes item under pref only when the key is still absent or holds "NOTSET"; a
				 * second call with a new value leaves the first value in place.
				 */
				private void saveprofile(Context context, String pref, String item) {
		    	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		    	    String android_key;
		    	    String key = pref;
		    	    String not_set = "NOTSET";
		    	    android_key = settings.getString(key, not_set);
		    	    if (android_key.equals(not_set)) {
		    	        Log.d("crat id item", "Creating keys for 1st time");
		    	        android_key = item;
		    	        settings.edit().putString(key, android_key).apply();
		    	    }
		    	}
				// clas for get category from server and show on spinner
				
				
class JSONAsyncTask extends  AsyncTask <String, Void, Boolean> {
	/**
	 * Progress dialog shown while categories load; it cannot be cancelled.
	 */
	ProgressDialog dialog ;
		 Activity thi;
	  public JSONAsyncTask(Activity a) {
		  thi =a;
	  }

		  @Override
		  protected void onPreExecute() 
		  {

		 super.onPreExecute();
		 // Built on the outer activity, so the task must run while RegisterAds is showing.
		 dialog = new ProgressDialog(RegisterAds.this);
		 dialog.setMessage(getResources().getString(R.string.lodingcat));
		 dialog.show();
		 dialog.setCancelable(false);

		  }

		  @Override
		  protected Boolean doInBackground(String... urls) {
		   try {

		    //defaultHTTPCLIENT
		    HttpGet httpget = new HttpGet(urls[0]);
		    HttpClient httpclient =  new DefaultHttpClient();
		    HttpResponse response = httpclient.execute(httpget);

		    switch(response.getStatusLine().getStatusCode()){
		    case 200:
		                HttpEntity entity = response.getEntity();
		                String data ;
		                data = EntityUtils.toString(entity);
		                JSONObject jsono = new JSONObject(data);
		                JSONArray jarray = jsono.getJSONArray("user"); //--jSON Object NAME
		                
		                for(int i=0; i < jarray.length(); i++){
		                    JSONObject object = jarray.getJSONObject(i);
		                   // Name and id are appended together so the two lists keep the same
		                   // length and order.
		                   categories.add(object.getString("category_name").toString());

		                	categories_id.add(object.getString("cid").toString());
		                }
		                return true;
		    }


		   } catch (ParseException e1) {
		    e1.printStackTrace();
		   } catch (IOException e) {
		    e.printStackTrace();
		   } catch (JSONException e) {
		    e.printStackTrace();
		   }
		   // Reached on a non-200 status or on any caught parse, I/O or JSON error.
		   return false;
		  }

		  /**
		   * Runs on the UI thread, so the spinner adapter is built only after all categories have
		   * been appended.
		   */
		  protected void onPostExecute(Boolean flag) {
			  dialog.cancel();
		   if(flag){
		
		    // Creating an ArrayAdapter using the category list and a default spinner layout
		                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegisterAds.this, android.R.layout.simple_spinner_item, categories);
		                    // Drop down layout style - list view with radio button
		                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		                    // attaching data adapter to spinner
		                    spinner.setAdapter(dataAdapter);
		   }else{
			   // On failure no adapter is attached and the no-connection dialog is shown.
			   new no_internet_Dialogue(thi,this_activity);
		   }
		  }
		 }
			/**
			 * Posts ba1, the image name and ba2 as a URL-encoded form to URL, then starts
			 * SummaryAsyncTask only if the server answered 200.
			 */
			public class uploadToServer extends AsyncTask<Void, Void, String> {

				private ProgressDialog pd = new ProgressDialog(RegisterAds.this);
				Activity thi;
				  public uploadToServer(Activity a) {
					  thi =a;
				  }
				protected void onPreExecute() {
					super.onPreExecute();
					pd.setMessage(getResources().getString(R.string.uploadimageads));
					pd.show();
				}

				@Override
				protected String doInBackground(Void... params) {

					ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					nameValuePairs.add(new BasicNameValuePair("base64", ba1));
					// The image number plus ".jpg", e.g. 71234567 gives "71234567.jpg".
					nameValuePairs.add(new BasicNameValuePair("ImageName", String.valueOf(name_image_upload_i1) + ".jpg"));
					nameValuePairs.add(new BasicNameValuePair("base64tumb",ba2));

					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(URL);
						httppost.setEntity(new UrlEncodedFormEntity(
								nameValuePairs));
						HttpResponse response = httpclient.execute(httppost);
						String st = EntityUtils.toString(response.getEntity());
						Log.v("log_tag", "In the try Loop" + st);
						// The body is read and logged first, but only the status code decides
						// success; any exception returns "Error".
						if (response.getStatusLine().getStatusCode() == 200)
							return "Success";
					} catch (Exception e) {
						Log.v("log_tag", "Error in http connection " + e.toString());
					}
					return "Error";

				}

				/**
				 * On "Success" the text post starts next; on "Error" the no-connection dialog is
				 * shown and nothing else is sent.
				 */
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					pd.hide();
					Log.d("nameimage", String.valueOf(name_image_upload_i1));
					if (result.equals("Success"))
						new SummaryAsyncTask(thi).execute((Void) null);
					else
						new no_internet_Dialogue(thi, this_activity);

			   		pd.dismiss();
				}
			}
			
			/**
			 * Posts the ad text and metadata through postData, then on success saves the profile
			 * and shows the closing dialog.
			 */
			class SummaryAsyncTask extends AsyncTask<Void, Void, Boolean> {
			ProgressDialog dialog ;

					Activity thi;
					public SummaryAsyncTask(Activity a) {
						thi =a;
					}


					protected void onPreExecute() {
						super.onPreExecute();
		                dialog = new ProgressDialog(RegisterAds.this);
						dialog.setMessage(getResources().getString(R.string.sendcantact));
		                dialog.show();
		                dialog.setCancelable(false);
					}

					protected Boolean doInBackground(Void... params) {
						Boolean b ;
						try {
						   	  // onvan_list fills the value_seaction parameter, which postData does
						   	  // not put in the request.
						   	  b = postData( value_onvan,onvan_list, value_item, value_matnagahi,name_image_upload_i1, value_stat, value_city, value_tel, uniqid);
							} catch (ParseException e1) {
								e1.printStackTrace();
								b=false;
							}

					    return b;
					}
					/**
					 * Each saveprofile call writes only if that key was not set before; storing
					 * "ShowRegAds" is what makes onCreate skip the form on later launches.
					 */
					protected void onPostExecute(Boolean result) {
					this.dialog.cancel();
						if ( result ){			   
							   saveprofile(this_activity, "sendtitelgms", value_onvan);
							   saveprofile(this_activity, "sendcatgorygms", value_item);
							   saveprofile(this_activity, "sendstategms", value_stat);
							   saveprofile(this_activity, "sendcitygms", value_city);
							   saveprofile(this_activity, "sendcallnumbergms", value_tel);
							   saveprofile(this_activity, "sendimagenamegms", String.valueOf(name_image_upload_i1));
							   saveprofile(this_activity, "ShowRegAds", "yessaveprofile");
							   saveprofile(this_activity, "EnabelButtonSendMesg", "sendtoserver");
							    
						          AlertDialog.Builder builder = new AlertDialog.Builder(RegisterAds.this);
						          builder.setCancelable(false);
						         
						          // The dialog has only a positive button and cannot be cancelled,
						          // so the user has to go through dialogClickListener's positive
						          // case.
						          builder.setPositiveButton(getResources().getString(R.string.pyampayani), dialogClickListener)
						         .show();
							}else	{
								new no_internet_Dialogue(thi,this_activity);
							   }

					   			   } 
				
				/**
				 * Puts every value into the query string of an https URL built with Uri.Builder,
				 * which percent-encodes each value in UTF-8, so Persian text and the "<br />" tags
				 * arrive intact; the form body added below has no pairs. Returns true only on
				 * status 200; any exception is logged and gives false.
				 */
				private boolean postData(String value_onvan , String value_seaction, String value_item,  String value_matnagahi,int name_image_upload_i1 ,String value_stat, String value_city, String value_tel, String uniqid) {

						// Create a new HttpClient and Post Header
					HttpParams httpParameters = new BasicHttpParams();
					// Sets UTF-8 as the default charset for content and header elements of this
					// client.
					org.apache.http.params.HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
					HttpProtocolParams.setHttpElementCharset(httpParameters, "UTF-8");
					HttpClient httpclient = new DefaultHttpClient(httpParameters);

					try {
						Uri.Builder builder = new  Uri.Builder();
						String matnandtel = value_matnagahi;
						builder.scheme("https")
								.authority("adsapp.example")
								.appendPath("contact")
								.appendPath("androidlogin")
								.appendPath("saveads.php")
								.appendQueryParameter("matn",matnandtel)
								.appendQueryParameter("catid", value_item.toString())
								.appendQueryParameter("onvan",value_onvan.toString() )
								.appendQueryParameter("imageadress", String.valueOf(name_image_upload_i1))
								.appendQueryParameter("state", value_stat)
								.appendQueryParameter("city", value_city)
								.appendQueryParameter("tel", value_tel)
								.appendQueryParameter("uniqid", uniqid);
						String myUrl = builder.toString();
						HttpPost httppost = new HttpPost(myUrl);
					
						// Add your data
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
					
					    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
						// Execute HTTP Post Request
						HttpResponse response = httpclient.execute(httppost);
						Log.d("RESPONSE", EntityUtils.toString(response.getEntity()));
						return response.getStatusLine().getStatusCode() == 200;
					} catch (Exception e) {
						Log.e("log_tag", "Error:  " + e.toString());
					}
					return false;
				}

				

				} }
