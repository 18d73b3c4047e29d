/*
 * Holds shared settings for website notifications: the id that AC_ViewNotification cancels, the
 * icon, the vibration pattern, the polling interval and the endpoint.
 */
package calrinor;

import ir.daldara.moadshenasii2.R;

public class config {
	public static int NOTIFICATIONID_WEBSITENOTIFICATION = 100; 

    protected static int NewWebsiteNotificationIcon = R.drawable.notification; // Default Icon
    protected static long[] WebsiteNotificationVibratePattern = { 200, 100, 200, 100 }; // "Vibrate" long[]
    /**
     * 1000 * 60 * 60 gives 3,600,000 ms, one hour.
     */
    public static long ALARMMANAGER_INTERVAL = (1000 * 1 * 60 * 60); // Value is in milliseconds.
    public static String websiteurl = "https://notifications.example/api.php";

}
