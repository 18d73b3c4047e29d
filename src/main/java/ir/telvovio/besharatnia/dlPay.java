/*
 * Shows a waiting screen while a text list is downloaded in the background into the app's private
 * file mylist.txt, then closes itself and opens Payment. onCreate starts the DownloadFileFromURL
 * task before wiring any views, so the download starts whether or not isOnline reports a
 * connection; isOnline only picks which status texts and toast appear. patcherIsInstall reads the
 * same mylist.txt and matches its non-numeric lines against the launcher activities on the device.
 * Because onCreate calls it right after starting the asynchronous task, it may read a file left by
 * an earlier run, or find none.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class dlPay extends Activity{
	
 Button back ,kharid;
 TextView mes,mes2 ;
 View payment ,btn ,btn_back ;
	
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.dlpay);

  // The task is started before the view lookups; its onPostExecute finishes this activity and
  // starts Payment, so this screen stays up only as long as the download runs.
  new DownloadFileFromURL().execute("http://patchlist.example/listpacher.txt");

  kharid   =(Button)findViewById(R.id.btn_dlpay1);
  mes      =(TextView)findViewById(R.id.txt_dlpay1);
  mes2     =(TextView)findViewById(R.id.txt_dlpay2);
  back     =(Button)findViewById(R.id.btn_dlpay2);
  btn      =(View)findViewById(R.id.img_dlpay);
  btn_back =(View)findViewById(R.id.btn_back_dlpay);
  payment  =(View)findViewById(R.id.dlpay);
  
  payment.setBackgroundResource(R.color.blue_dlpay);
  btn.setBackgroundResource(R.color.btnblue_dlpay);
  btn_back.setBackgroundResource(R.color.btnblue_dlpay);
  
  ImageView  iv =(ImageView)findViewById(R.id.loadimg_dlpay);
  Animation Rotation = AnimationUtils.loadAnimation(this, R.anim.rotate); 
  iv.setBackgroundResource(R.drawable.animate2);
  iv.startAnimation(Rotation); 
    
  // back and kharid show the same fixed message; neither closes the screen, which ends only from
  // onPostExecute.
  back.setOnClickListener(new Button.OnClickListener() {
   public void onClick(View arg0) {
   String msg="\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0631\u062f\u0627\u0632\u0634 \u062f\u0631\u062d\u0627\u0644 \u0627\u062c\u0631\u0627\u0627\u0633\u062a\u060c \u0644\u0637\u0641\u0627\u0645\u0646\u062a\u0638\u0631\u0628\u0645\u0627\u0646\u06cc\u062f.";
   TOASTMSG TMG = new TOASTMSG();
   TMG.SHOW(getApplicationContext(),msg);
   }
   });

  kharid.setOnClickListener(new Button.OnClickListener() {
   public void onClick(View arg0) {
	   String msg="\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0631\u062f\u0627\u0632\u0634 \u062f\u0631\u062d\u0627\u0644 \u0627\u062c\u0631\u0627\u0627\u0633\u062a\u060c \u0644\u0637\u0641\u0627\u0645\u0646\u062a\u0638\u0631\u0628\u0645\u0627\u0646\u06cc\u062f.";
	   TOASTMSG TMG = new TOASTMSG();
	   TMG.SHOW(getApplicationContext(),msg);
  }
  });

  // The connectivity result changes only the texts and the toast; the download above has already
  // started either way, and without a network its IOException is caught inside the task.
  boolean   internetCheck=isOnline();
  if(internetCheck==true)
  {
   mes2.setText("\u062f\u0631\u062d\u0627\u0644 \u067e\u0631\u062f\u0627\u0632\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a\u060c \u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631\u0646\u0645\u0627\u06cc\u06cc\u062f.");
   mes.setText("\u062f\u0631\u062d\u0627\u0644 \u067e\u0631\u062f\u0627\u0632\u0634 ...");
  }
  else 
  {
   mes.setText("\u0627\u0628\u062a\u062f\u0627 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0645\u062a\u0635\u0644 \u06a9\u0646\u064a\u062f");
   mes2.setText("\u0627\u0628\u062a\u062f\u0627 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0645\u062a\u0635\u0644 \u06a9\u0646\u064a\u062f");
   String msg="\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0686\u06a9 \u0646\u0645\u0627\u06cc\u06cc\u062f!";
   TOASTMSG TMG = new TOASTMSG();
   TMG.SHOW(getApplicationContext(),msg);
  }

  if(!patcherIsInstall(dlPay.this).equals(""))
  {
  }

 }

 // Returns the last launcher entry that contains a name from the downloaded list, or "" if none does.
 public String patcherIsInstall(final Context con) {
  // b stays empty unless a match is found and is overwritten by each later match, so the result
  // comes from the matching entry with the highest k.
  String b="";
  // Querying ACTION_MAIN with CATEGORY_LAUNCHER lists the activities that show in the launcher;
  // flags of 0 add no extra filter.
  Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
  mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
  final List<ResolveInfo> pkgAppsList = con.getPackageManager()
    .queryIntentActivities(mainIntent, 0);
  String str;  
  int i = 0;
  ArrayList<String> list=new ArrayList<String>();
  try {
   // A missing or unreadable mylist.txt lands in the empty catch below, leaving list empty, so no
   // entry matches and an empty string is returned.
   FileInputStream fIn = con.openFileInput("mylist.txt");
   InputStreamReader isr = new InputStreamReader(fIn,"UTF8");
   BufferedReader in = new BufferedReader(isr);
   while ((str = in.readLine()) != null)
   {
    // A line that parses as a nonzero integer is dropped; a line of 0, or any text that fails to
    // parse, leaves i at 0 and is kept lowercased and trimmed. For example "12" is skipped while
    // "Foo " is stored as "foo".
    i=0;
    try {
     i=Integer.parseInt(str);
    }
    catch(Exception ex)
    {}
    if(i==0)
    {
     list.add(str.toLowerCase().trim());
    }
    }
  }
  catch(Exception e)
  {
   
  }
  ArrayList<String> filter_list=list;
  for(int k=0; k<pkgAppsList.size() ;k++)
  {
   int j;
   // String.valueOf gives the ResolveInfo's toString text, matched by substring; a blank line kept
   // from the file becomes an empty entry, and indexOf of an empty string is 0, so it matches
   // every app.
   String temp = String.valueOf(pkgAppsList.get(k)).toLowerCase().trim();
   for(j=0; j<filter_list.size() ;j++)
    if(temp.indexOf(filter_list.get(j).toLowerCase())>-1)
    {
     b=temp;
     // Setting j to the size ends the inner loop at the first list name found in this entry.
     j=filter_list.size();
    }
  }
  return(b);
 }

 
 /**
  * True only when an active network exists and is connected; with no active network,
  * getActiveNetworkInfo gives null and this returns false.
  */
 protected boolean isOnline() { 

  ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
  NetworkInfo netInfo = cm.getActiveNetworkInfo();
  if (netInfo != null && netInfo.isConnected()) {
   return true;
  }
  return false;
 } 


 class DownloadFileFromURL extends AsyncTask<String, String, Boolean> {

  @Override
  protected void onPreExecute() {
   super.onPreExecute();
  }

  @Override
  protected Boolean doInBackground(String... f_url) {
   int count;
   try {
    // Only the first argument is used. The first connection is only connected and its content
    // length is read but not kept; the bytes come from a second stream opened by openStream.
    URL   url = new URL(f_url[0]);
    URLConnection conection = url.openConnection();
    conection.connect();
    conection.getContentLength();
            
    InputStream input = new BufferedInputStream(url.openStream(), 8192);
    // MODE_PRIVATE replaces any earlier mylist.txt, which patcherIsInstall reads back line by line
    // as UTF-8.
    OutputStream output = openFileOutput("mylist.txt", MODE_PRIVATE);
    byte data[] = new byte[1024];

    long total = 0;

    // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
    while ((count = input.read(data)) != -1) {
     total += count;
     output.write(data, 0, count);
    }
    
    output.flush();
    output.close();
    input.close();
   }
   catch(ParseException e1)
   {e1.printStackTrace();}
   catch (IOException e) {
    e.printStackTrace();
   }

   // The result is true on every path, including after a caught IOException, so onPostExecute
   // always closes this screen and opens Payment, even when mylist.txt was left partial or empty.
   return true;
  }
  /**
   * Runs on the main thread after doInBackground; finish is called first, and startActivity still
   * launches Payment from the closing activity.
   */
  protected void onPostExecute(Boolean result) {
   if(result){
    finish();
    Intent i=new Intent(getApplicationContext(),Payment.class);
    startActivity(i);
   }
  }
 }
}
