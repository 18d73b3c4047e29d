package notification;

import ir.daldara.moadshenasii2.R;

public class config {
	/**
	 * ID of the notification for new website articles
	 */
	public static int NOTIFICATIONID_WEBSITENOTIFICATION = 100;

	/** Website Articles notification Icon **/
	protected static int NewWebsiteNotificationIcon = R.drawable.notification0;

	/**
	 * vibrate configuration for notifications
	 * <p/>
	 * The duration where the device will vibrate and to stop vibrating For
	 * example this pattern {200, 100, 200, 100} will pass in the vibrate long
	 * vibration{means wait, vibrate, wait, vibrate , wait.....}
	 */
	protected static long[] WebsiteNotificationVibratePattern = {200, 100, 200, 100};


	/**
	 * How often should the check be done in milliseconds.
	 */
	public static long ALARMMANAGER_INTERVAL = 3600000;

    public static String websiteurl = "https://playstore.example/api.php";

}
