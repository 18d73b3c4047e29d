package obradex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import notification.sf;

public class NetworkStateChanged extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent arg1) {
    	Log.d("NEYWORK STATE CHANGE", "Internet State Changed"); 
    	
    	
        try{
        	
        	if (sf.hasConnection(context)) {
	    		Log.d("NEYWORK STATE CHANGE", "Internet Is Connected"); 
	    		InternetConnection.onInternetConnected(context);
				AndroidAppRequestManagerGms.SetAlarmManager(context);
				AndroidAppRequestManagerGms.GetNewNotification(context);
	    	}
    	


      }
    catch(Exception e) { 
    	
    }
    
    

          }
    
    

}
