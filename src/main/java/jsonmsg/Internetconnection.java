package jsonmsg;

import android.app.Activity;

// RegisterAds only constructs it
public class Internetconnection {

	Activity activity;

	public Internetconnection(Activity activity) {
		this.activity = activity;
	}
}
