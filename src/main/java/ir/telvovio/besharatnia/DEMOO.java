/*
 * Dialog form of the demo prompt that reuses the demo_dialog layout but sets its texts from
 * hard-coded strings instead of resources. Its single onClick handles the three buttons: pay
 * starts CyteTec from the owning activity, close only closes, and the third shows a Talaei dialog
 * built on the same activity. Because dismiss runs after the switch, every button click closes
 * this dialog.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import cytetec.CyteTec;

public class DEMOO extends Dialog implements android.view.View.OnClickListener {
    /**
     * c and t are both set to the constructor's activity; only c is read in the code shown.
     */
    public Activity c;
    public Activity t;
    public Dialog d;
    public Button yes, no, talaei;
    Animation anim;

    public DEMOO(Activity a) {
        super(a);
        c = a;
        t = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anim = AnimationUtils.loadAnimation(c, R.anim.zoom_enter);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.demo_dialog);
        yes = (Button) findViewById(R.id.btn_pay);
        no = (Button) findViewById(R.id.btn_close);
        talaei = (Button) findViewById(R.id.btn_talaei);
        TextView tv = (TextView) findViewById(R.id.toast);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        talaei.setOnClickListener(this);

        yes.setText("نسخه طلایی");

        no.setText("فعلا نه !");

        talaei.setText("نسخه طلایی چیست؟");

        tv.setText("دسترسی به این قسمت امکان پذیر نیست - لطفا برای دسترسی کامل به تمام مطالب برنامه را به نسخه طلایی ارتقاع دهید");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                c.startActivity(new Intent(c.getApplicationContext(), CyteTec.class));
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_talaei:
                // Takes the owning activity, as DEMO does with itself, so the same Talaei dialog
                // is reachable from both demo screens.
                Talaei d = new Talaei(c);
                d.getWindow().setWindowAnimations(
                        R.style.DialogAnimation);
                d.show();
                break;
        }
        dismiss();
    }
}
