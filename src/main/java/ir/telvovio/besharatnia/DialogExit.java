/*
 * Confirms leaving the app with a title-less dialog. Its yes button finishes the owning activity,
 * its no button and star layout just close it, and its nazar button sends an ACTION_EDIT intent
 * with a bazaar details URI. While it is built, onCreate queues a series of delayed rotation
 * animations on the star layout through one Handler and sets the prompt text in the font stored in
 * shared preferences.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.moadshenasii2.R;

public class DialogExit extends Dialog implements
        android.view.View.OnClickListener {
    public Activity c;
    public Dialog d;
    public Button com_2;
    public Button cancel;
    public Button nazar;
    Typeface typeface;
SharedPreferences prefs;
    public LinearLayout starr;

    public DialogExit(Activity a) {
        super(a);
        c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // إلغاء العنوان
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // وضع المكون في النافذة
        setContentView(R.layout.dialog_exit);
        com_2 = (Button) findViewById(R.id.yes);
        cancel = (Button) findViewById(R.id.no);
        nazar = (Button) findViewById(R.id.nazar);
        Handler h = new Handler();
        LinearLayout s = (LinearLayout) findViewById(R.id.star);
        // shake the star layout every 1.3 seconds
        for (int i = 1; i < 50; i++) {
            // i runs from 1 to 49, so 49 shakes are queued at 1300, 2600 and so on up to 63700 ms
            // after onCreate. Each 800 ms rotation through the listed angles leaves a 500 ms pause
            // before the next one. All posts are made up front rather than chained.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator ani = ObjectAnimator.ofFloat(s, "rotation",
                            0, 10, -10, 6, -6, 3, -3, 0);
                    ani.setDuration(800);
                    ani.start();
                }
            }, i * 1300
            );


        }
        TextView t = (TextView) findViewById(R.id.txt_dialoge);


        com_2.setOnClickListener(this);
        cancel.setOnClickListener(this);
        nazar.setOnClickListener(this);
        // The star layout has no case in onClick, so tapping it only reaches the final dismiss.
        s.setOnClickListener(this);
        t.setText(PersianReshape.reshape("آیاقصدخروج ازبرنامه را دارید؟"));
        getFont();
        t.setTypeface(typeface);

    }

    private void getFont() {
        prefs= PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
        final String Fname = prefs.getString("font", "font/bhoma.TTF");
        typeface = Typeface.createFromAsset(c.getAssets(), Fname);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // Finishes the activity that showed the dialog; the dismiss after the switch still
                // runs for the dialog itself.
                c.finish();
                break;
            case R.id.nazar:
                c.startActivity(new Intent(Intent.ACTION_EDIT, Uri
                        .parse("bazaar://details?id=com.example.mohitzendegiman")));
                break;
            case R.id.no:
                dismiss();
                break;
        }
        dismiss();
    }


}
