package obradex;

import android.content.Context;

public class InternetConnection {
	public static void onInternetConnected(Context context){

	}
}
