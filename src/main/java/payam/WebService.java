/*
 * Fetches a JSON array of notices no more than once per interval; the chained setters configure
 * it, then connect runs it. connect checks the last success time in G.preferences and then
 * downloads and parses on a new thread. On G.handler it then replaces G.notifications, stores the
 * time and calls the listener, and any failure calls OnFailed there instead. listener, url and
 * timeOut must be set before connect, because the worker uses them.
 */
package payam;

import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebService {

    public interface OnDataReceivedListener {

        public void OnDataReceived(String Result);

        public void OnFailed(String Msg);
    }

    /**
     * Preference key holding the time in ms of the last fetch that parsed.
     */
    private static final String LAST_CONNECT = "WEB_SERVICE_LAST_CONNECT";

    private OnDataReceivedListener listener;
    /**
     * Used for both the connect and the read timeout, in ms; 0 means no timeout.
     */
    private int timeOut;
    private String url;
    /**
     * Minimum ms between fetches; 0 lets every call fetch.
     */
    private int interval;

    public WebService listener(OnDataReceivedListener value) {
        listener = value;
        return this;
    }

    public WebService timeOut(int value) {
        timeOut = value;
        return this;
    }

    public WebService url(String value) {
        url = value;
        return this;
    }

    public WebService interval(int value) {
        interval = value;
        return this;
    }

    public void connect() {
        // the last good fetch is newer than the interval: nothing to fetch
        long lastConnect = G.preferences.getLong(LAST_CONNECT, 0);
        // Example: interval 3,600,000 and the last fetch 600,000 ms ago gives 600,000 < 3,600,000,
        // so it returns and neither callback runs. A first run reads 0 and fetches.
        if (System.currentTimeMillis() - lastConnect < interval) {
            return;
        }

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeOut);
                    connection.setReadTimeout(timeOut);
                    // For statuses of 400 and above getInputStream throws, and the exception ends
                    // in OnFailed.
                    InputStream input = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    input.close();
                    connection.disconnect();
                    // The bytes are decoded only after the whole body is read, so multi-byte
                    // characters split across buffer reads stay whole.
                    final String result = out.toString("UTF-8");

                    JSONArray array = new JSONArray(result);
                    final ArrayList<StructNotification> list = new ArrayList<StructNotification>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        StructNotification notification = new StructNotification();
                        // getInt and getString throw on a missing key, so one incomplete notice
                        // fails the whole fetch and leaves the shared list untouched.
                        notification.id = object.getInt("id");
                        notification.title = object.getString("title");
                        notification.desc = object.getString("desc");
                        notification.imageUrl = object.getString("imageUrl");
                        notification.url = object.getString("url");
                        notification.buttonText = object.getString("buttonText");
                        list.add(notification);
                    }

                    // The list is built on the worker and swapped in on the handler's thread.
                    G.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            G.notifications.clear();
                            G.notifications.addAll(list);
                            SharedPreferences.Editor edit = G.preferences.edit();
                            // Saved only after a parse that succeeded, so a failed fetch lets the
                            // next connect try again at once.
                            edit.putLong(LAST_CONNECT, System.currentTimeMillis());
                            edit.commit();
                            listener.OnDataReceived(result);
                        }
                    });
                }
                catch (final Exception e) {
                    // Any exception, including bad JSON or a bad url, reaches the listener only as
                    // its toString.
                    G.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.OnFailed(e.toString());
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
