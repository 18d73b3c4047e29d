package obradex;

import ir.daldara.moadshenasii2.R;

public class config {

	public static int NOTIFICATIONID_WEBSITENOTIFICATION=101;

	protected static int NewWebsiteNotificationIcon = R.drawable.notification0;
	protected static long[] WebsiteNotificationVibratePattern = new long[] { 200, 100, 200, 100, }; 


	public static long ALARMMANAGER_INTERVAL=60*60*1000;

	public static String websiteurl="https://api.notice-host.example/apiads.php";

	
}
