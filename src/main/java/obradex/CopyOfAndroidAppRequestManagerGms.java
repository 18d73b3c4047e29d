package obradex;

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

import calrinor.AC_ViewNotification;
import notification.sf;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfAndroidAppRequestManagerGms {
	public static Bitmap myBitmap0;

	public static void SetAlarmManager(Context context) {
		long lastCheckTime_unix;
		
			lastCheckTime_unix = Long.valueOf(sf.SettingManager_ReadString(context,"lastalarmgms"));
			Log.d("Last Alarm",lastCheckTime_unix+"");
		long timenow = sf.getUnixTime();
		if (lastCheckTime_unix==0 || ((timenow - lastCheckTime_unix) * 1000L) >= config.ALARMMANAGER_INTERVAL) {
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Intent intent = new Intent(context, AlarmReceiver.class);
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

			alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), config.ALARMMANAGER_INTERVAL, alarmIntent);

			Log.d("ALARM MANAGER", "Alarm Mananger Seted");
		}
	}

	public static void GetNewNotification(Context context) {

		if (sf.hasConnection(context)) {
			String lastid = sf.SettingManager_ReadString(context,"lastnotificationseegms");

			Log.d("NOTIFICCATION", "GET NEW NOTIFICATION: " + lastid);
			new RequestTask(context).execute(config.websiteurl + "?lastid=" + lastid);

		}
	}

	public static Bitmap getBitmapFromURL(String strURL) {
		try {
			URL url = new URL(strURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static class RequestTask extends AsyncTask<String, String, String> {

		private Context context;

		public RequestTask(Context c) {
			context = c;
		}

		Bitmap myBitmap_color;

		private Intent notificationIntent;
		public Bitmap myBitmap;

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

					JSONObject json;
					json = new JSONObject(out.toString());
					Log.d("address", json.getString("LargeIcon").toString());

					URL url = new URL("http://" + json.getString("LargeIcon"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					myBitmap = BitmapFactory.decodeStream(input);
					input.close();
					connection.disconnect();
					myBitmap0=myBitmap;
					out.close();
				} else {
					//Closes the connection.
					response.getEntity().getContent().close();
					
					httpclient.getConnectionManager().closeExpiredConnections();
					httpclient.getConnectionManager().shutdown();

					System.out.println("All Connections Closed ... ");
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {
				
				if (result != null && !result.equalsIgnoreCase("")) {
					
				if (!result.equals("{}") && !result.equals("null")) {
					Log.d("webresult", result);
					JSONObject json;
					json = new JSONObject(result);

					boolean show_clear = false;

					if (json.getString("NotClear").equals("0")) {
						show_clear = false;
						Log.d("show clear", "false");
					}

					if (json.getString("NotClear").equals("1")) {
						show_clear = true;
						Log.d("show clear", "true");
					}

					RemoteViews notificationView;
					int resourceId;

					switch (Integer.parseInt(json.getString("DialogOrUrl"))) {

					case 0:

						notificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

						Bitmap bm = Bitmap.createBitmap(10// Width
								, 10// Height
								, Bitmap.Config.ARGB_8888);
						bm.eraseColor(Color.parseColor(json.getString("ColorBk")));

						notificationView.setImageViewBitmap(R.id.image2, bm);

						notificationView.setImageViewBitmap(R.id.image, myBitmap);

						notificationView.setTextColor(R.id.title, Color.parseColor(json.getString("ColorFont")));
						notificationView.setTextViewText(R.id.title, json.getString("title"));

						notificationView.setTextColor(R.id.text, Color.parseColor(json.getString("ColorFont")));
						notificationView.setTextViewText(R.id.text, Html.fromHtml(json.getString("message")));

						switch (Integer.parseInt(json.getString("Activity"))) {
						case 0: {
							Intent notificationIntent = new Intent(context, AC_ViewNotification.class);
							notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							if (json.getString("InterfaceAuto").equals("0")) {
								notificationIntent.putExtra("id", json.getString("id"));
								notificationIntent.putExtra("title", json.getString("title"));
								notificationIntent.putExtra("message", json.getString("message"));
								notificationIntent.putExtra("link", json.getString("link"));
								notificationIntent.putExtra("linktext", json.getString("linktext"));
								notificationIntent.putExtra("ColorFont", json.getString("ColorFont"));
								notificationIntent.putExtra("ColorBk", json.getString("ColorBk"));

								PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								sf.SettingManager_WriteString(context,"ntitlegms", json.getString("title"));
								sf.SettingManager_WriteString(context,"nmessagegms", json.getString("message"));
								sf.SettingManager_WriteString(context,"nlinkgms", json.getString("link"));
								sf.SettingManager_WriteString(context,"nlinktextgms", json.getString("linktext"));

								// Icon
								Resources res = context.getResources();
								resourceId = res.getIdentifier(json.getString("SmallIcon"), "drawable", context.getPackageName());

								Notification n = new NotificationCompat.Builder(context)
										.setContentTitle(json.getString("title"))
										.setContentText(Html.fromHtml(json.getString("message")))
										.setContent(notificationView)
										.setSmallIcon(resourceId)
										.setLargeIcon(myBitmap)
										.setContentIntent(pIntent).setOngoing(show_clear)
										.setAutoCancel(show_clear).build();

								NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, n);

								sf.SettingManager_WriteString(context,"lastnotificationseegms", json.getString("id") + "");

							} else { // go new Activity
								notificationIntent.putExtra("id", json.getString("id"));
								notificationIntent.putExtra("title", json.getString("title"));
								notificationIntent.putExtra("message", json.getString("message"));
								notificationIntent.putExtra("link", json.getString("link"));
								notificationIntent.putExtra("linktext", json.getString("linktext"));
								sf.SettingManager_WriteString(context,"ntitlegms", json.getString("title"));
								sf.SettingManager_WriteString(context,"nmessagegms", json.getString("message"));
								sf.SettingManager_WriteString(context,"nlinkgms", json.getString("link"));
								sf.SettingManager_WriteString(context,"nlinktextgms", json.getString("linktext"));
								sf.SettingManager_WriteString(context,"lastnotificationseegms", json.getString("id") + "");
								context.startActivity(notificationIntent);
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							}
						}
							break;
						case 1: {
							Intent notificationIntent = new Intent(context, AC2_ViewNotification.class);
							notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							if (json.getString("InterfaceAuto").equals("0")) {
								notificationIntent.putExtra("id", json.getString("id"));
								notificationIntent.putExtra("title", json.getString("title"));
								notificationIntent.putExtra("message", json.getString("message"));
								notificationIntent.putExtra("link", json.getString("link"));
								notificationIntent.putExtra("linktext", json.getString("linktext"));
								notificationIntent.putExtra("ColorFont", json.getString("ColorFont"));
								notificationIntent.putExtra("ColorBk", json.getString("ColorBk"));

								PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								sf.SettingManager_WriteString(context,"ntitlegms", json.getString("title"));
								sf.SettingManager_WriteString(context,"nmessagegms", json.getString("message"));
								sf.SettingManager_WriteString(context,"nlinkgms", json.getString("link"));
								sf.SettingManager_WriteString(context,"nlinktextgms", json.getString("linktext"));

								// Icon
								Resources res = context.getResources();
								resourceId = res.getIdentifier(json.getString("SmallIcon"), "drawable", context.getPackageName());

								Notification n = new NotificationCompat.Builder(context)
										.setContentTitle(json.getString("title"))
										.setContentText(Html.fromHtml(json.getString("message")))
										.setContent(notificationView)
										.setSmallIcon(resourceId)
										.setLargeIcon(myBitmap)
										.setContentIntent(pIntent).setOngoing(show_clear)
										.setAutoCancel(show_clear).build();

								NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, n);

								sf.SettingManager_WriteString(context,"lastnotificationseegms", json.getString("id") + "");

							} else { // go new Activity
								notificationIntent.putExtra("id", json.getString("id"));
								notificationIntent.putExtra("title", json.getString("title"));
								notificationIntent.putExtra("message", json.getString("message"));
								notificationIntent.putExtra("link", json.getString("link"));
								notificationIntent.putExtra("linktext", json.getString("linktext"));
								sf.SettingManager_WriteString(context,"ntitlegms", json.getString("title"));
								sf.SettingManager_WriteString(context,"nmessagegms", json.getString("message"));
								sf.SettingManager_WriteString(context,"nlinkgms", json.getString("link"));
								sf.SettingManager_WriteString(context,"nlinktextgms", json.getString("linktext"));
								sf.SettingManager_WriteString(context,"lastnotificationseegms", json.getString("id") + "");
								context.startActivity(notificationIntent);
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							}

						}

							break;
						}

						break;

					case 1:

						// Icon
						Resources res = context.getResources();
						resourceId = res.getIdentifier(json.getString("SmallIcon"), "drawable", context.getPackageName());

						if (json.getString("InterfaceAuto").equals("0")) { // interface for auto none
							if (json.getString("IntentACTION").equals("0")) {
								notificationIntent = new Intent(Intent.ACTION_EDIT);
								notificationIntent.setPackage("com.farsitel.bazaar");
							}

							if (json.getString("IntentACTION").equals("1")) {
								notificationIntent = new Intent(Intent.ACTION_VIEW);
								notificationIntent.setPackage("com.farsitel.bazaar");
							}

							if (json.getString("IntentACTION").equals("2")) {
								notificationIntent = new Intent(Intent.ACTION_VIEW);
							}
							Log.d("run", "1-0");
						}

						if (json.getString("InterfaceAuto").equals("1")) { // interface for auto run app or go website
							Log.d("run", "1-1");

							if (json.getString("IntentACTION").equals("0")) {
								notificationIntent = new Intent(Intent.ACTION_EDIT, Uri.parse(json.getString("link")));
								notificationIntent.setPackage("com.farsitel.bazaar");
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}

							if (json.getString("IntentACTION").equals("1")) {
								notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("link")));
								notificationIntent.setPackage("com.farsitel.bazaar");
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}

							if (json.getString("IntentACTION").equals("2")) {
								notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www." + json.getString("link")));
								notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}

							notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(notificationIntent);
							Log.d("isrun", "true");
							sf.SettingManager_WriteString(context,"ntitlegms", json.getString("title"));
							sf.SettingManager_WriteString(context,"nmessagegms", json.getString("message"));
							sf.SettingManager_WriteString(context,"nlinkgms", json.getString("link"));
							sf.SettingManager_WriteString(context,"nlinktextgms", json.getString("linktext"));
							sf.SettingManager_WriteString(context,"lastnotificationseegms", json.getString("id") + "");
							sf.vibrate(context,200);
							break;

						} else { // nointerface and create notification

							notificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

							Bitmap bm2 = Bitmap.createBitmap(10// Width
									, 10// Height
									, Bitmap.Config.ARGB_8888);
							bm2.eraseColor(Color.parseColor(json.getString("ColorBk")));

							notificationView.setImageViewBitmap(R.id.image2, bm2);

							notificationView.setImageViewBitmap(R.id.image, myBitmap);

					
							notificationView.setTextColor(R.id.title, Color.parseColor(json.getString("ColorFont")));
							notificationView.setTextViewText(R.id.title, json.getString("title"));

					
							notificationView.setTextColor(R.id.text, Color.parseColor(json.getString("ColorFont")));
							notificationView.setTextViewText(R.id.text, Html.fromHtml(json.getString("message")));

							notificationIntent.setData(Uri.parse((json.getString("IntentACTION").equals("2") ? "http://www." : "") + json.getString("link")));

							PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, 0);

							Notification notification = new NotificationCompat.Builder(context)

									.setTicker(json.getString("title"))

									.setSmallIcon(resourceId)
									.setContent(notificationView)
									.setContentTitle(json.getString("title"))
									.setContentText(Html.fromHtml(json.getString("message")))

									.setContentIntent(pi).setOngoing(show_clear)
									.setAutoCancel(show_clear).build();

							NotificationManager notificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager1.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, notification);

							sf.SettingManager_WriteString(context,"ntitlegms", json.getString("title"));
							sf.SettingManager_WriteString(context,"nmessagegms", json.getString("message"));
							sf.SettingManager_WriteString(context,"nlinkgms", json.getString("link"));
							sf.SettingManager_WriteString(context,"nlinktextgms", json.getString("linktext"));
							sf.SettingManager_WriteString(context,"lastnotificationseegms", json.getString("id") + "");
							sf.vibrate(context,200);

						}

						break;
					}

				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
