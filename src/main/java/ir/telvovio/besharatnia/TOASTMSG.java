/*
 * Shows a long-duration toast built from a custom layout, with the text reshaped by PersianReshape
 * and drawn in the bundled DroidNaskh font.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

public class TOASTMSG 
{
	
	Boolean show;
public Toast SHOW(Context c,String str)
	{

		View toastRoot = LayoutInflater.from(c).inflate(R.layout.helptoast, null);
		Toast toast = new Toast(c);
		TextView textToast = (TextView) toastRoot.findViewById(R.id.toasttx);
		textToast.setText(PersianReshape.reshape(str));
		Typeface tf = Typeface.createFromAsset(c.getAssets(),
	            "font/DroidNaskh-Regular.ttf");
		textToast.setTypeface(tf);
		toast.setView(toastRoot);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();

    	// The toast is already on screen at this point; callers always get null back, not the
    	// Toast.
    	return null;
	}

   
}
