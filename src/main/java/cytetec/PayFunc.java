/*
 * Groups the payment and update endpoints and this app's id with input checks that show a toast
 * and return false on bad input. checkEmail and checkPhone test for emptiness first, then leave
 * the format check to NetworkUtil. checkInternet returns whether NetworkUtil reports a connection.
 */
package cytetec;

import android.content.Context;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

@SuppressWarnings("all")
public class PayFunc {

	public static final String BUY_URL = "http://pay.example/android/request.php";
	public static final String ACTIVE_URL = "http://pay.example/android/active.php";
    public static final String ACTIVE_URL_Bymobil = "http://pay.example/android/sands.php";
    public static final String PRE_BUY_URL = "http://pay.example/android/buy.php";
    public static final String LATEST_VERSION_URL = "http://pay.example/android/version.php";
    public static final String BANNER_URL = "http://pay.example/android/banner.php";
    /**
     * LatestVersion compares the server's app_id with this value before offering an update.
     */
    public static final int APP_ID = 16;


    public static boolean checkEmail(Context ctx, String email) {
		boolean result = false;
    	// Emptiness is tested before format, so an empty field gets its own prompt. A null
    	// argument throws NullPointerException here.
    	if (email.equals("")) {
            Toast.makeText(ctx, R.string.please_enter_email, Toast.LENGTH_SHORT).show();
        }
        else if (!NetworkUtil.isValidEmail(email)) {
            Toast.makeText(ctx, R.string.email_is_invalid, Toast.LENGTH_SHORT).show();
        }
        else {
        	result = true;
        }
		return result;
	}
    
    public static boolean checkPhone(Context ctx, String phone) {
    	boolean result = false;
    	if (phone.equals("")) {
            Toast.makeText(ctx, R.string.please_enter_phone, Toast.LENGTH_SHORT).show();
    	}
    	else if (!NetworkUtil.isValidPhone(phone)) {
            Toast.makeText(ctx, R.string.phone_is_invalid, Toast.LENGTH_SHORT).show();
        }
        else {
        	result = true;
        }
		return result;
	}
    
    public static boolean checkInternet(Context ctx) {
    	boolean isNetworkConnected = false;
    	if(!NetworkUtil.isNetworkConnected(ctx)) {
    		Toast.makeText(ctx, "", Toast.LENGTH_SHORT).show();
        }
    	else {
    		isNetworkConnected = true;
    	}
    	
    	return isNetworkConnected;
	}
    
    public void threadDelay() {
    	try {
			// Blocks the calling thread for 500 ms. An interrupt is printed and the method returns
			// early.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
}
