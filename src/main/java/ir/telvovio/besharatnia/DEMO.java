/*
 * Full-screen Activity version of the demo prompt: it inflates demo_dialog, labels its text view
 * and three buttons from string resources, and wires each button. The pay button starts CyteTec
 * and finishes this activity, and the close button only finishes it. The third button opens a
 * Talaei dialog with the DialogAnimation window style while this activity stays open.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import cytetec.CyteTec;

public class DEMO extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_dialog);
        TextView toast=(TextView)findViewById(R.id.toast);
        Button btn_pay=(Button)findViewById(R.id.btn_pay);
        Button btn_close=(Button)findViewById(R.id.btn_close);
        Button btn_talaei=(Button)findViewById(R.id.btn_talaei);


        toast.setText(getResources().getString(R.string.titel_Demoo));
        btn_pay.setText(getResources().getString(R.string.btn_pay));
        btn_close.setText(getResources().getString(R.string.btn_close));
        btn_talaei.setText(getResources().getString(R.string.btn_talaei));
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the clicked view's context, which is this activity, to launch the upgrade
                // screen; the finish afterwards takes the demo screen off the back stack, so Back
                // does not return to it.
                Intent notificationIntent = new Intent(v.getContext(),CyteTec.class);
                v.getContext().startActivity(notificationIntent);


                finish();

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });
        btn_talaei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Talaei d = new Talaei(DEMO.this);
                // The window animations are set before show so that the dialog's entrance uses
                // them.
                d.getWindow().setWindowAnimations(
                        R.style.DialogAnimation);
                d.show();

                overridePendingTransition(R.anim.zoom_enter, R.anim.fade_out);

            }
        });
    }



}
