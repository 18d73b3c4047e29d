/*
 * Shows a title-less upgrade prompt over the Activity it is built with, and sends the user to the
 * CyteTec activity if they press its button. onCreate inflates custom_dialog and fills two
 * TextViews and the button with text passed through PersianReshape.reshape. It then gives all
 * three the typeface that getFont loads from the font path stored in default shared preferences.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import cytetec.CyteTec;

public class CDC extends Dialog implements
        android.view.View.OnClickListener {
    public Activity c;
    public Dialog d;
    public Button com;
    Typeface typeface;
SharedPreferences prefs;


    public CDC(Activity a) {
        super(a);
        c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        com = (Button) findViewById(R.id.comente);

        TextView t = (TextView) findViewById(R.id.txt_dia);
        TextView p = (TextView) findViewById(R.id.please);
        com.setOnClickListener(this);
        p.setText(PersianReshape.reshape("لطفا نسخه کامل را خریداری کنید"));
        t.setText(PersianReshape.reshape(c.getResources().getString(R.string.demo)));
        // Loads the typeface first, so the three setTypeface calls below get the preference font
        // instead of the field's initial null.
        getFont();
        com.setText(PersianReshape.reshape("ارتقا به نسخه اصلی"));
        com.setTypeface(typeface);
        p.setTypeface(typeface);
        t.setTypeface(typeface);
        

    }

    private void getFont() {
        prefs= PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
        final String Fname = prefs.getString("font", "font/byekan.TTF");
        typeface = Typeface.createFromAsset(c.getAssets(), Fname);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comente:
                c.startActivity(new Intent(c.getApplicationContext(), CyteTec.class));
                break;
        }
        // Runs for every click, so the dialog closes whether or not the upgrade activity was
        // started.
        dismiss();
    }

}
