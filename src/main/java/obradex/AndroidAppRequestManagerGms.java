/*
 * Polls a remote endpoint for one notification record and acts on it. SetAlarmManager schedules a
 * repeating alarm whose receiver calls GetNewNotification. That method sends the last handled id
 * to the endpoint through RequestTask. The task's background step downloads the JSON body and its
 * large icon, publishing the bitmap in a static field that the viewer activity reads. The post
 * step then uses DialogOrUrl, Activity, InterfaceAuto and IntentACTION to either post a custom
 * notification under one fixed id or start an activity at once. Each path that acts saves the
 * title, message, link and link text to settings and stores the id under "unicqid", so the next
 * poll asks past it.
 */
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

import jsonmsg.Getmsg;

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

public class AndroidAppRequestManagerGms {
    /**
     * Shared between the task and AC2_ViewNotification. It keeps the last successfully decoded
     * large icon and is never cleared here.
     */
    public static Bitmap myBitmap0;

    /**
     * Starts the repeating poll alarm only when none has been recorded or the interval has
     * elapsed, so repeated calls inside one interval do nothing.
     */
    public static void SetAlarmManager(Context context){
        // Long.valueOf throws NumberFormatException unless the stored text is numeric.
        // BootReceiver writes "0" here before calling, which forces a restart.
        long lastChecked = Long.valueOf(sf.SettingManager_ReadString(context, "lastalarmgms"));
        Log.d("Last Alarm",lastChecked+"");
        long now = sf.getUnixTime();
        // The stored time is in seconds, so the difference is scaled to milliseconds before it is
        // compared with the interval. Example: with an interval of 3600000, lastChecked 1000 and
        // now 4600 give 3600000, which reschedules; now 4599 does not.
        if(lastChecked==0 || (now - lastChecked) * 1000 >= config.ALARMMANAGER_INTERVAL) {
            //Alarm has never been set or the interval has passed, so (re)start it
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            // Request code 0 and the same target intent produce the same PendingIntent each time,
            // so setting the alarm again replaces the earlier one rather than adding a second.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // The first trigger is now and the repeat is the configured interval. Inexact
            // repeating lets the system shift deliveries to batch them, and RTC_WAKEUP wakes the
            // device.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    config.ALARMMANAGER_INTERVAL, alarmIntent);
            Log.d("ALARM MANAGER", "Alarm Mananger Seted");

        }
    }
    /**
     * Entry point for one poll. Nothing is requested when there is no connection.
     */
    public static void GetNewNotification(Context context){
        /** Run in async mode to stop blocking the UI and other tasks
         * And parse the results on the link Provided.
         */
        if (sf.hasConnection(context)) {
            // "unicqid" holds the id of the last notification acted on. It is appended unencoded,
            // so an id of 42 gives websiteurl + "?lastid=42".
            String lastNotificationVisit = sf.SettingManager_ReadString(context, "unicqid");
            Log.d("NOTIFICCATION", "GET NEW NOTIFICATION: " + lastNotificationVisit);
            // A new task is needed per poll because an AsyncTask can execute only once. The
            // download runs off the main thread, and onPostExecute runs back on it.
            new RequestTask(context).execute(config.websiteurl + "?lastid=" + lastNotificationVisit);
        }
    }
    /**
     * Downloads and decodes an image, returning null on IOException. BitmapFactory.decodeStream
     * also yields null when the bytes are not an image.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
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
    /**
     * Fetches one notification record in the background and then shows or launches it on the main
     * thread. myBitmap carries the downloaded icon between the two steps.
     */
    public static class RequestTask extends AsyncTask<String, String, String> {
        /**
         * Built only on the DialogOrUrl 1 path and read later in the same call to give the
         * notification its target.
         */
        private Intent notificationIntent;
        public Bitmap myBitmap;
        Bitmap myBitmap_color;
        /**
         * Needed for system services, settings and starting activities in onPostExecute.
         */
        private Context context;
        public RequestTask(Context context)
        {
            this.context = context;
        }
        @Override
        protected String doInBackground(String... uri) {
            // A fresh client per call, because the finally block shuts its connection manager down
            // on every path.
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response;
            String responseString = null;
            try {
                response = httpclient.execute(new HttpGet(uri[0]));
                StatusLine statusLine = response.getStatusLine();
                // Only status 200 yields a body. Any other status is turned into an IOException
                // below, so the method returns null.
                if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    response.getEntity().writeTo(out);
                    // Captured before the JSON is parsed and the icon is fetched. If either of
                    // those later throws, the exception is caught and this body still reaches
                    // onPostExecute, with myBitmap left null.
                    responseString = out.toString();
                    JSONObject json=new JSONObject(out.toString());
                    Log.d("address",json.getString("LargeIcon").toString());
                    URL url = new URL("http://"+json.getString("LargeIcon"));
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream in = connection.getInputStream();

                    myBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    // Published for AC2_ViewNotification, which displays it without downloading
                    // again.
                    myBitmap0=myBitmap;
                    out.close();
                } else{
                    //Closes the connection.
                    response.getEntity().getContent().close();
                    httpclient.getConnectionManager().closeExpiredConnections();
                    httpclient.getConnectionManager().shutdown();
                    System.out.println("All Connections Closed ... ");
                    // Throwing here reuses the IOException handler below, leaving responseString
                    // null.
                    throw new IOException(statusLine.getReasonPhrase());
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success, on failure and after the early shutdown, so the connection
                // manager is always released.
                httpclient.getConnectionManager().shutdown();
            }
            return responseString;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            NotificationManager notificationManager;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // A null result means a non-200 status or a network error, so nothing is shown.
            if(result!=null) {
                try {
                    // An empty body, "{}" or "null" is treated as having no new notification.
                    if (!result.equalsIgnoreCase("") && !result.equals("{}") && !result.equals("null")) {


                        Log.d("webresult", result);
                        JSONObject json = new JSONObject(result);
                       // Starts as dismissible. "1" makes the notification ongoing and
                       // auto-cancelling, and any other value leaves it false. A missing NotClear
                       // key throws JSONException, ending all handling.
                       boolean isclean=false;
                        //clean notification?
                        if (json.getString("NotClear").equals("0")) {
                            isclean = false;
                            Log.d("show clear", "false");
                        }
                        if (json.getString("NotClear").equals("1")) {
                            isclean = true;
                            Log.d("show clear", "true");
                        }

                        // 0 shows this app's own screen, either as a notification or directly. 1
                        // targets an external intent. Other numbers fall through the switch and do
                        // nothing. Only JSONException is caught below, not the
                        // NumberFormatException a non-numeric value would raise.
                        int MainOption = Integer.parseInt(json.getString("DialogOrUrl"));

                        switch (MainOption) {
                            case 0:
                                // Custom notification layout shared by both activity targets in
                                // this branch.
                                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

                                //for color
                                Bitmap bm = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                                // A 10x10 swatch filled with the background colour. For example,
                                // "#FF0000" fills it red. Color.parseColor throws
                                // IllegalArgumentException for text it cannot parse.
                                bm.eraseColor(Color.parseColor(json.getString("ColorBk")));

                                contentView.setImageViewBitmap(R.id.image2, bm);
                                // May be null when the icon download failed in the background
                                // step.
                                contentView.setImageViewBitmap(R.id.image, myBitmap);
                                //for text and color
                                contentView.setTextColor(R.id.title, Color.parseColor(json.getString("ColorFont")));
                                contentView.setTextViewText(R.id.title, json.getString("title"));

                                contentView.setTextColor(R.id.text, Color.parseColor(json.getString("ColorFont")));
                                contentView.setTextViewText(R.id.text, Html.fromHtml(json.getString("message")));

                                // 0 opens Getmsg, 1 opens AC2_ViewNotification, and any other
                                // value does nothing.
                                int IntentActivity = Integer.parseInt(json.getString("Activity"));
                                switch (IntentActivity) {
                                    case 0:
                                        Intent intent = new Intent(context, Getmsg.class);
                                        // NEW_TASK is required because the context here need not
                                        // be an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // "0" posts a notification the user taps to open the screen.
                                    // Any other value opens the screen immediately without
                                    // posting.
                                    if (json.getString("InterfaceAuto").equals("0")) {
                                        intent.putExtra("id", json.getString("id"));
                                        intent.putExtra("title", json.getString("title"));
                                        intent.putExtra("message", json.getString("message"));
                                        intent.putExtra("link", json.getString("link"));
                                        intent.putExtra("linktext", json.getString("linktext"));
                                        intent.putExtra("ColorFont", json.getString("ColorFont"));
                                        intent.putExtra("ColorBk", json.getString("ColorBk"));
                                        // Request code 0 with FLAG_UPDATE_CURRENT rewrites the
                                        // extras of an existing matching PendingIntent, so a tap
                                        // always carries the newest content.
                                        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        // Saved so that the viewer activity can read the content
                                        // from settings instead of the intent extras.
                                        sf.SettingManager_WriteString(context, "ntitlegms", json.getString("title"));
                                        sf.SettingManager_WriteString(context, "nmessagegms", json.getString("message"));
                                        sf.SettingManager_WriteString(context, "nlinkgms", json.getString("link"));
                                        sf.SettingManager_WriteString(context, "nlinktextgms", json.getString("linktext"));

                                        Resources res = context.getResources();
                                        String packageName = context.getPackageName();
                                        // getIdentifier returns 0 when no drawable has the
                                        // SmallIcon name.
                                        int resourceId1 = res.getIdentifier(json.getString("SmallIcon"), "drawable", packageName);
                                        Notification n = new NotificationCompat.Builder(context)
                                                .setContentTitle(json.getString("title"))
                                                .setContentText(Html.fromHtml(json.getString("message")))
                                                .setContent(contentView)
                                                .setSmallIcon(resourceId1)
                                                .setLargeIcon(myBitmap)
                                                .setContentIntent(pIntent)
                                                .setOngoing(isclean)//set this to true to to disable the swipe off option
                                                .setAutoCancel(isclean)//clear when clicked
                                                .build();
                                        // The fixed id means each new notification replaces the
                                        // previous one. AC2_ViewNotification cancels by the same
                                        // id.
                                        notificationManager.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, n);
                                        // The id is recorded only after posting, which moves the
                                        // next poll's lastid forward.
                                        sf.SettingManager_WriteString(context, "unicqid", json.getString("id") + "");
                                    } else {
                                        intent.putExtra("id", json.getString("id"));
                                        intent.putExtra("title", json.getString("title"));
                                        intent.putExtra("message", json.getString("message"));
                                        intent.putExtra("link", json.getString("link"));
                                        intent.putExtra("linktext", json.getString("linktext"));
                                        sf.SettingManager_WriteString(context, "ntitlegms", json.getString("title"));
                                        sf.SettingManager_WriteString(context, "nmessagegms", json.getString("message"));
                                        sf.SettingManager_WriteString(context, "nlinkgms", json.getString("link"));
                                        sf.SettingManager_WriteString(context, "nlinktextgms", json.getString("linktext"));
                                        sf.SettingManager_WriteString(context, "unicqid", json.getString("id") + "");
                                        // Opens the screen at once. The content is already saved,
                                        // so the viewer finds it in settings.
                                        context.startActivity(intent);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                        break;
                                    case 1:
                                        // Same flow as above, but it targets AC2_ViewNotification,
                                        // which reads its fields from settings.
                                        Intent intent1 = new Intent(context, AC2_ViewNotification.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (json.getString("InterfaceAuto").equals("0")) {
                                        intent1.putExtra("id", json.getString("id"));
                                        intent1.putExtra("title", json.getString("title"));
                                        intent1.putExtra("message", json.getString("message"));
                                        intent1.putExtra("link", json.getString("link"));
                                        intent1.putExtra("linktext", json.getString("linktext"));
                                        intent1.putExtra("ColorFont", json.getString("ColorFont"));
                                        intent1.putExtra("ColorBk", json.getString("ColorBk"));
                                        // Same request code and flag as the Getmsg path, so the
                                        // newest extras replace older ones.
                                        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                                        sf.SettingManager_WriteString(context, "ntitlegms", json.getString("title"));
                                        sf.SettingManager_WriteString(context, "nmessagegms", json.getString("message"));
                                        sf.SettingManager_WriteString(context, "nlinkgms", json.getString("link"));
                                        sf.SettingManager_WriteString(context, "nlinktextgms", json.getString("linktext"));
                                        Resources res = context.getResources();
                                        String packageName = context.getPackageName();
                                        int resourceId1 = res.getIdentifier(json.getString("SmallIcon"), "drawable", packageName);
                                        Notification n = new NotificationCompat.Builder(context)
                                                .setContentTitle(json.getString("title"))
                                                .setContentText(Html.fromHtml(json.getString("message")))
                                                .setContent(contentView)
                                                .setSmallIcon(resourceId1)
                                                .setLargeIcon(myBitmap)
                                                .setContentIntent(pIntent)
                                                .setOngoing(isclean)
                                                .setAutoCancel(isclean)
                                                .build();
                                        // Replaces whatever notification currently uses this id.
                                        notificationManager.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, n);
                                        // Advances the last handled id for the next poll.
                                        sf.SettingManager_WriteString(context, "unicqid", json.getString("id") + "");
                                    } else {
                                        intent1.putExtra("id", json.getString("id"));
                                        intent1.putExtra("title", json.getString("title"));
                                        intent1.putExtra("message", json.getString("message"));
                                        intent1.putExtra("link", json.getString("link"));
                                        intent1.putExtra("linktext", json.getString("linktext"));
                                        sf.SettingManager_WriteString(context, "ntitlegms", json.getString("title"));
                                        sf.SettingManager_WriteString(context, "nmessagegms", json.getString("message"));
                                        sf.SettingManager_WriteString(context, "nlinkgms", json.getString("link"));
                                        sf.SettingManager_WriteString(context, "nlinktextgms", json.getString("linktext"));
                                        sf.SettingManager_WriteString(context, "unicqid", json.getString("id") + "");
                                        // Opens the viewer immediately, after the settings it
                                        // reads have been written.
                                        context.startActivity(intent1);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                        break;
                                }
                                break;
                            // Hands the link to an external activity, either directly or through a
                            // notification.
                            case 1:
                                //notification
                                PendingIntent pi;
                                Resources res = context.getResources();
                                String packageName = context.getPackageName();
                                // getIdentifier resolves to 0 if the named drawable does not
                                // exist.
                                int resourceId1 = res.getIdentifier(json.getString("SmallIcon"), "drawable", packageName);
                                // For "0" only the action and target package are chosen here, with
                                // no data. The link is attached further down, when the
                                // notification is built. IntentACTION 0 means EDIT and 1 means
                                // VIEW, both bound to a fixed package; 2 means VIEW with any
                                // handler.
                                if (json.getString("InterfaceAuto").equals("0")) {
                                    if (json.getString("IntentACTION").equals("0")){
                                        notificationIntent = new Intent(Intent.ACTION_EDIT);
                                        notificationIntent.setPackage("com.farsitel.bazaar");
                                    }
                                    if (json.getString("IntentACTION").equals("1")){
                                        notificationIntent = new Intent(Intent.ACTION_VIEW);
                                        notificationIntent.setPackage("com.farsitel.bazaar");
                                    }
                                    if (json.getString("IntentACTION").equals("2")){
                                        notificationIntent = new Intent(Intent.ACTION_VIEW);
                                    }
                                    Log.d("run", "1-0");
                                }
                                if (json.getString("InterfaceAuto").equals("1")) {
                                    Log.d("run", "1-1");
                                    if (json.getString("IntentACTION").equals("0")){
                                        notificationIntent = new Intent(Intent.ACTION_EDIT, Uri.parse(json.getString("link")));
                                        notificationIntent.setPackage("com.farsitel.bazaar");
                                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    if (json.getString("IntentACTION").equals("1")){
                                        notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("link")));
                                        notificationIntent.setPackage("com.farsitel.bazaar");
                                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    if (json.getString("IntentACTION").equals("2")){
                                        notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www."+json.getString("link")));
                                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // CLEAR_TOP is added on top of NEW_TASK for the immediate
                                    // launch.
                                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(notificationIntent);
                                    Log.d("isrun", "true");

                                    //save data
                                    sf.SettingManager_WriteString(context, "ntitlegms", json.getString("title"));
                                    sf.SettingManager_WriteString(context, "nmessagegms", json.getString("message"));
                                    sf.SettingManager_WriteString(context, "nlinkgms", json.getString("link"));
                                    sf.SettingManager_WriteString(context, "nlinktextgms", json.getString("linktext"));
                                    // Recorded after the launch so the next poll skips this
                                    // notification.
                                    sf.SettingManager_WriteString(context, "unicqid", json.getString("id") + "");
                                    sf.vibrate(context, 0L);
                                } else {
                                    // Runs for any InterfaceAuto other than "1", including "0",
                                    // whose branch above has already chosen notificationIntent.
                                    RemoteViews contentView1 = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                                    //for color
                                    Bitmap bm1 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                                    bm1.eraseColor(Color.parseColor(json.getString("ColorBk")));
                                    contentView1.setImageViewBitmap(R.id.image2, bm1);
                                    // The downloaded icon is placed in the custom layout, but
                                    // unlike DialogOrUrl 0, no large icon is set on the builder.
                                    contentView1.setImageViewBitmap(R.id.image, myBitmap);
                                    //for text and color
                                    contentView1.setTextColor(R.id.title, Color.parseColor(json.getString("ColorFont")));
                                    contentView1.setTextViewText(R.id.title, json.getString("title"));

                                    contentView1.setTextColor(R.id.text, Color.parseColor(json.getString("ColorFont")));
                                    contentView1.setTextViewText(R.id.text, Html.fromHtml(json.getString("message")));

                                    notificationIntent.setData(Uri.parse((json.getString("IntentACTION").equals("2") ? "http://www." : "") + json.getString("link")));
                                    // Request code 0 and no flags reuse an existing matching
                                    // PendingIntent as it is.
                                    pi = PendingIntent.getActivity(context, 0, notificationIntent,0);
                                    Notification notification = new NotificationCompat.Builder(context)
                                            .setTicker( json.getString("title"))
                                            .setSmallIcon(resourceId1)
                                            .setContent(contentView1)
                                            .setContentTitle(json.getString("title"))
                                            .setContentText(Html.fromHtml(json.getString("message")))
                                            .setContentIntent(pi)
                                            .setOngoing(isclean)//set this to true to to disable the swipe off option
                                            .setAutoCancel(isclean)//clear when clicked
                                            .build();

                                    // Shares the fixed id with every other notification posted
                                    // here, so only one is ever shown.
                                    notificationManager.notify(config.NOTIFICATIONID_WEBSITENOTIFICATION, notification);
                                    //save data
                                    sf.SettingManager_WriteString(context, "ntitlegms", json.getString("title"));
                                    sf.SettingManager_WriteString(context, "nmessagegms", json.getString("message"));
                                    sf.SettingManager_WriteString(context, "nlinkgms", json.getString("link"));
                                    sf.SettingManager_WriteString(context, "nlinktextgms", json.getString("linktext"));
                                    // The id is saved after posting, so a failure earlier in this
                                    // block leaves lastid unchanged.
                                    sf.SettingManager_WriteString(context, "unicqid", json.getString("id") + "");
                                    sf.vibrate(context, 0L);
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A missing key stops handling at that point. Any settings written or
                    // notification posted before it stays.
                    e.printStackTrace();
                }
            }
        }
    }
}
