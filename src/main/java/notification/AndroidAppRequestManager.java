/*
 * Polls a web service for a notification and turns the reply into a status-bar notification or a
 * started activity. SetAlarmManager schedules a repeating broadcast to AlarmReceiver unless the
 * stored last-alarm time shows the interval has not yet passed. GetNewNotification, when a
 * connection exists, starts a RequestTask carrying the id of the last notification seen.
 * RequestTask downloads the JSON reply and its large icon on a background thread, keeping the icon
 * in myBitmap0 for AC2_ViewNotification. Back on the main thread it branches on DialogOrUrl,
 * Activity, InterfaceAuto and IntentACTION. Each handled branch saves title, message, link, link
 * label and id to settings, which the view screens read back.
 */
package notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import ir.daldara.moadshenasii2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import obradex.AlarmReceiver;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidAppRequestManager {
		/**
		 * Set by doInBackground after each successful icon download and read by
		 * AC2_ViewNotification; it stays null until the first download in this process.
		 */
		public static Bitmap myBitmap0;
		/**
		 * Schedules the alarm only when the stored last-alarm value is 0 or enough time has
		 * passed. The difference from sf.getUnixTime is multiplied by 1000, so both times count as
		 * seconds and the interval as milliseconds. For example, with an interval of 3600000 ms, a
		 * difference of 3600 s gives 3600000, and the alarm is set again. The stored string must
		 * parse as a long, or Long.valueOf throws.
		 */
		public static void SetAlarmManager(Context context) {
	
		
		long lastalarm=Long.valueOf(sf.SettingManager_ReadString(context, "lastalarm"));
		Log.d("Last Alarm", ""+lastalarm);
		long nowunix_time=sf.getUnixTime();

		if(lastalarm==0 || (((nowunix_time-lastalarm)*1000)>=config.ALARMMANAGER_INTERVAL) ){
		AlarmManager alarmMgr;
		 alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    Intent intent = new Intent(context, AlarmReceiver.class);
	    // Uses request code 0 and no flags, so each call yields a matching PendingIntent and
	    // setInexactRepeating replaces the earlier alarm instead of adding another.
	    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,intent, 0 );
	    // The first trigger is now, with RTC_WAKEUP waking the device; later triggers repeat at
	    // the configured interval, with the system allowed to shift their timing.
	    alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(), config.ALARMMANAGER_INTERVAL, alarmIntent);
       Log.d("ALARM MANAGER", "Alarm Mananger Seted");
		}
	}

	/**
	 * Does nothing without a connection. Otherwise it appends the stored last-seen id as the
	 * lastid query parameter (a stored 42 gives the base URL plus ?lastid=42) and starts the
	 * request asynchronously, returning at once.
	 */
	public static void GetNewNotification(Context context) {
		
		if(sf.hasConnection(context)){

         String lastnotificationsee = sf.SettingManager_ReadString(context, "lastnotificationsee");
         Log.d("NOTIFICCATION", "GET NEW NOTIFICATION: "+lastnotificationsee);
         new RequestTask(context).execute(config.websiteurl+"?lastid="+lastnotificationsee);
		}
	}
	// function to load image from url-------------------------------------------------------------------------------------------
	public static Bitmap getBitmapFromURL(String strURL) {
		Bitmap myBitmap = null;
	    try {
	        URL url = new URL(strURL);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	         myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	    } catch (IOException e) {
	        e.printStackTrace();
	       
	    }  return myBitmap;
	}
	/*============================================================= Section For Connect to web service ==========================================================================*/
	public static class RequestTask extends AsyncTask<String, String, String> {
		private Context context;
		/**
		 * Assigned only in the DialogOrUrl 1 branch, for IntentACTION 0, 1 or 2; any other value
		 * leaves it null.
		 */
		private Intent notificationIntent;
		/**
		 * Large icon decoded in doInBackground; it is shown in the custom layout and used as the
		 * notification's large icon.
		 */
		public Bitmap myBitmap;
		Bitmap myBitmap_color;
		public RequestTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... uri) {
			
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;
			try {
				
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					responseString = out.toString();
					// The body is parsed here only to find the icon address; onPostExecute parses
					// the returned string again.
					JSONObject jsonResponse = new JSONObject(out.toString());

					// get the image icon address
					Log.d("address", jsonResponse.getString("LargeIcon").toString());
					URL url = new URL("http://"+jsonResponse.getString("LargeIcon"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			        connection.setDoInput(true);
			        connection.connect();
			        InputStream input = connection.getInputStream();
			         myBitmap = BitmapFactory.decodeStream(input);
			         input.close();
			         connection.disconnect();
			         // Also published statically so AC2_ViewNotification can show the same icon.
			         myBitmap0=myBitmap;
					
					out.close();

				} else {
					response.getEntity().getContent().close();
					httpclient.getConnectionManager().closeExpiredConnections();
					httpclient.getConnectionManager().shutdown();
					System.out.println("All Connections Closed ... ");
					// A non-200 reply has its body and connections closed, then throws so the
					// IOException handler below logs the reason phrase, leaving the result null.
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, so the connection manager is shut down here even after the
				// shutdown in the non-200 branch.
				httpclient.getConnectionManager().shutdown();
			}
			
			return responseString;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null)
			{
				try {
					if (!result.equalsIgnoreCase("") && !result.equals("{}") && !result.equals("null")) {
						Log.d("webresult", result);
						JSONObject jsonObject;
						jsonObject = new JSONObject(result);
						// NotClear 1 makes the notification both ongoing and auto-cancelling; 0 or
						// any other value leaves both false.
						boolean showclear=false;
						if(jsonObject.getString("NotClear").equals("0")){ showclear=false; Log.d("show clear", ""+showclear);}
						if(jsonObject.getString("NotClear").equals("1")) {showclear=true; Log.d("show clear", ""+showclear);}
						
							
						// DialogOrUrl picks the path: 0 builds a custom notification for one of
						// the two in-app view screens, and 1 opens a VIEW intent on the link,
						// either directly or from a notification; other values do nothing.
						int type =Integer.parseInt(jsonObject.getString("DialogOrUrl"));
						
					switch (type) {
					case 0:
					{
						RemoteViews contentView;
						contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
						// A 10 by 10 bitmap filled with ColorBk serves as the background image of
						// the custom layout; parseColor expects a form like #RRGGBB.
						Bitmap colors=Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
						colors.eraseColor(Color.parseColor(jsonObject.getString("ColorBk")));
						contentView.setImageViewBitmap(R.id.image2, colors);
						contentView.setImageViewBitmap(R.id.image,myBitmap);
						contentView.setTextColor(R.id.title,
								Color.parseColor(jsonObject.getString("ColorFont")));
						contentView.setTextViewText(R.id.title,
								jsonObject.getString("title"));
						contentView.setTextColor(R.id.text,
								Color.parseColor(jsonObject.getString("ColorFont")));
						contentView.setTextViewText(R.id.text,Html.fromHtml(jsonObject.getString("message")));

						// Activity selects the screen: 0 opens AC_ViewNotification, 1 opens
						// AC2_ViewNotification, and any other value does nothing.
						switch (Integer.parseInt(jsonObject
								.getString("Activity"))) {
						case 0:

							Intent intent = new Intent(context,
									AC_ViewNotification.class);
							// NEW_TASK is needed because the activity may be started from a
							// non-activity context.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// InterfaceAuto 0 posts a notification that opens the screen when
							// tapped; any other value opens the screen at once, with no
							// notification.
							if (jsonObject.getString("InterfaceAuto").equals(
									"0")) {
								intent.putExtra("id",
										jsonObject.getString("id"));
								intent.putExtra("title",
										jsonObject.getString("title"));
								intent.putExtra("message",
										jsonObject.getString("message"));
								intent.putExtra("link",
										jsonObject.getString("link"));
								intent.putExtra("linktext",
										jsonObject.getString("linktext"));
								intent.putExtra("ColorFont",
										jsonObject.getString("ColorFont"));
								intent.putExtra("ColorBk",
										jsonObject.getString("ColorBk"));

								// Request code 0 with FLAG_UPDATE_CURRENT makes the PendingIntent
								// reuse any existing one and replace its extras with these.
								PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);

								// The view screens read these settings, not the extras, so they
								// show whichever notification was saved last.
								sf.SettingManager_WriteString(context, "ntitle", jsonObject.getString("title"));
								sf.SettingManager_WriteString(context, "nmessage", jsonObject.getString("message"));
								sf.SettingManager_WriteString(context, "nlink", jsonObject.getString("link"));
								sf.SettingManager_WriteString(context, "nlinktext", jsonObject.getString("linktext"));

								Resources res = context.getResources();
								// SmallIcon names a drawable resource; getIdentifier returns 0
								// when no drawable of that name exists.
								int Drawabletype = res.getIdentifier(jsonObject.getString("SmallIcon"), "drawable", context.getPackageName());

								Notification n = new NotificationCompat.Builder(context)
										.setContentTitle(jsonObject.getString("title"))
										.setContentText(Html.fromHtml(jsonObject.getString("message")))
										.setContent(contentView).setSmallIcon(Drawabletype).setLargeIcon(myBitmap)
										.setContentIntent(pIntent).setOngoing(showclear).setAutoCancel(showclear).build();

								NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

								// Uses a fixed id, so each new notification replaces the previous
								// one, and the view screens cancel it by the same id.
								notificationManager.notify(
										config.NOTIFICATIONID_WEBSITENOTIFICATION, n);

								// Recording the id makes the next GetNewNotification call send it
								// as lastid.
								sf.SettingManager_WriteString(context,"lastnotificationsee",jsonObject.getString("id"));

							} else {

								intent.putExtra("id",
										jsonObject.getString("id"));
								intent.putExtra("title",
										jsonObject.getString("title"));
								intent.putExtra("message",
										jsonObject.getString("message"));
								intent.putExtra("link",
										jsonObject.getString("link"));
								intent.putExtra("linktext",
										jsonObject.getString("linktext"));

								sf.SettingManager_WriteString(
										context, "ntitle",
										jsonObject.getString("title"));
								sf.SettingManager_WriteString(
										context, "nmessage",
										jsonObject.getString("message"));
								sf.SettingManager_WriteString(context, "nlink",jsonObject.getString("link"));
								sf.SettingManager_WriteString(context, "nlinktext",jsonObject.getString("linktext"));
										
								sf.SettingManager_WriteString(context, "lastnotificationsee", jsonObject.getString("id"));

								context.startActivity(intent);
							  	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							}
							break;
						case 1:

							// Follows the same flow as case 0, but for AC2_ViewNotification.
							Intent intent2 = new Intent(context,
									AC2_ViewNotification.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							if (jsonObject.getString("InterfaceAuto").equals(
									"0")) {
								intent2.putExtra("id",
										jsonObject.getString("id"));
								intent2.putExtra("title",
										jsonObject.getString("title"));
								intent2.putExtra("message",
										jsonObject.getString("message"));
								intent2.putExtra("link",
										jsonObject.getString("link"));
								intent2.putExtra("linktext",
										jsonObject.getString("linktext"));
								intent2.putExtra("ColorFont",
										jsonObject.getString("ColorFont"));
								intent2.putExtra("ColorBk",
										jsonObject.getString("ColorBk"));

								PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent2,
										PendingIntent.FLAG_UPDATE_CURRENT);

								sf.SettingManager_WriteString(context, "ntitle", jsonObject.getString("title"));
								sf.SettingManager_WriteString(context, "nmessage", jsonObject.getString("message"));
								sf.SettingManager_WriteString(context, "nlink", jsonObject.getString("link"));
								sf.SettingManager_WriteString(context, "nlinktext", jsonObject.getString("linktext"));


								Resources res = context.getResources();
								int Drawabletype = res.getIdentifier(jsonObject.getString("SmallIcon"), "drawable", context.getPackageName());

								Notification n = new NotificationCompat.Builder(context)
										.setContentTitle(jsonObject.getString("title"))
										.setContentText(Html.fromHtml(jsonObject.getString("message")))
										.setContent(contentView).setSmallIcon(Drawabletype)
										.setLargeIcon(myBitmap)
										.setContentIntent(pIntent).setOngoing(showclear)
										.setAutoCancel(showclear).build();

								NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

								notificationManager.notify(
										config.NOTIFICATIONID_WEBSITENOTIFICATION, n);

								sf.SettingManager_WriteString(
										context, "lastnotificationsee",
										jsonObject.getString("id"));

							} else {

								intent2.putExtra("id",
										jsonObject.getString("id"));
								intent2.putExtra("title",
										jsonObject.getString("title"));
								intent2.putExtra("message",
										jsonObject.getString("message"));
								intent2.putExtra("link",
										jsonObject.getString("link"));
								intent2.putExtra("linktext",
										jsonObject.getString("linktext"));

								sf.SettingManager_WriteString(
										context, "ntitle",
										jsonObject.getString("title"));
								sf.SettingManager_WriteString(
										context, "nmessage",
										jsonObject.getString("message"));
								sf.SettingManager_WriteString(context, "nlink",jsonObject.getString("link"));
								sf.SettingManager_WriteString(context, "nlinktext",jsonObject.getString("linktext"));
							
								sf.SettingManager_WriteString(context, "lastnotificationsee", jsonObject.getString("id"));
								
								context.startActivity(intent2);
							  	intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

							}
							break;

						default:
							break;
						}

						break;
					}
					case 1:
					{
						// InterfaceAuto 0 first prepares a VIEW intent without data, which the
						// else branch below fills with the link and posts as a notification.
						// InterfaceAuto 1 starts the link at once.
						Resources res = context.getResources();
						int Drawabletype = res.getIdentifier(jsonObject.getString("SmallIcon"), "drawable",context.getPackageName());

						if (jsonObject.getString("InterfaceAuto").equals("0")) {

							if (jsonObject.getString("IntentACTION").equals("0")) {
								notificationIntent = new Intent("android.intent.action.VIEW");
								
							}
							if (jsonObject.getString("IntentACTION").equals("1")) {
								notificationIntent = new Intent("android.intent.action.VIEW");
								// IntentACTION 1 limits the intent to one fixed app package, so
								// only that app handles the link; 0 and 2 leave the choice to the
								// system.
								notificationIntent.setPackage("com.farsitel.bazaar");
							}
							if (jsonObject.getString("IntentACTION").equals("2")) {
								notificationIntent = new Intent("android.intent.action.VIEW");
								
							}
							Log.d("run", "1-0");

						}
							
						if (jsonObject.getString("InterfaceAuto").equals("1")) {
							Log.d("run", "1-1");

							if (jsonObject.getString("IntentACTION").equals("0")) {
								// Here the link is set as the intent data right away, and NEW_TASK
								// is added because the start comes from a non-activity context.
								notificationIntent = new Intent("android.intent.action.VIEW",Uri.parse(jsonObject.getString("link")));
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							if (jsonObject.getString("IntentACTION").equals("1")) {
								notificationIntent = new Intent("android.intent.action.VIEW",Uri.parse(jsonObject.getString("link")));
								notificationIntent.setPackage("com.farsitel.bazaar");
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							if (jsonObject.getString("IntentACTION").equals("2")) {
								notificationIntent = new Intent("android.intent.action.VIEW",Uri.parse(""+ jsonObject.getString("link")));
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);							}
							
							   notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							   context.startActivity(notificationIntent);
							   Log.d("isrun", "true");
							   sf.SettingManager_WriteString(context, "ntitle", jsonObject.getString("title"));
							   sf.SettingManager_WriteString(context, "nmessage", jsonObject.getString("message"));
							   sf.SettingManager_WriteString(context, "nlink", jsonObject.getString("link"));
							   sf.SettingManager_WriteString(context, "nlinktext", jsonObject.getString("linktext"));
							   sf.SettingManager_WriteString(context, "lastnotificationsee", jsonObject.getString("id"));
							
							   sf.vibrate(context, 0);

						} else {

							// Reached for InterfaceAuto 0 or any value other than 1. The intent
							// prepared above gets the link as its data and is wrapped in a
							// PendingIntent without flags.
							RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
							Bitmap colors=Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
							colors.eraseColor(Color.parseColor(jsonObject.getString("ColorBk")));
							contentView.setImageViewBitmap(R.id.image2, colors);
							contentView.setImageViewBitmap(R.id.image,myBitmap);
							contentView.setTextColor(R.id.title,Color.parseColor(jsonObject.getString("ColorFont")));
							contentView.setTextViewText(R.id.title,jsonObject.getString("title"));
							contentView.setTextColor(R.id.text,Color.parseColor(jsonObject.getString("ColorFont")));
							contentView.setTextViewText(R.id.text,Html.fromHtml(jsonObject.getString("message")));

							notificationIntent.setData(Uri.parse("" + jsonObject.getString("link")));
							
							PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, 0);
							Notification notification = new NotificationCompat.Builder(context)
									.setTicker(jsonObject.getString("title"))
									.setSmallIcon(Drawabletype)
									.setContent(contentView)
									.setContentTitle(jsonObject.getString("title"))
									.setContentText(Html.fromHtml(jsonObject.getString("message")))
									.setContentIntent(pi)
									.setOngoing(showclear)
									.setAutoCancel(showclear).build();

							NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							 // Posted under id 0 rather than the website-notification id, so the
							 // view screens' cancel call does not remove it and it does not
							 // replace the DialogOrUrl 0 notification.
							 notificationManager.notify(0, notification);
							sf.SettingManager_WriteString(context, "ntitle",jsonObject.getString("title"));
							sf.SettingManager_WriteString(context, "nmessage",jsonObject.getString("message"));
							sf.SettingManager_WriteString(context, "nlink",jsonObject.getString("link"));
							sf.SettingManager_WriteString(context, "nlinktext",jsonObject.getString("linktext"));

							sf.SettingManager_WriteString(context, "lastnotificationsee",jsonObject.getString("id"));
						

							sf.vibrate(context, 0);
						}
						break;
					}

					default:
						break;
					}

				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}}

	}// End RequestTask

}// End Class
