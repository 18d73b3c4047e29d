/*
 * Runs an exit confirmation screen that also shows one randomly chosen entry. A single index in
 * 0..161 picks a title from the titles string array, an icon from a fixed drawable table and the
 * argument handed to DialogAbout, so all three stay paired. onCreate wires everything and starts
 * the animations: a one-off wobble of the star layout, repeating animations on the icon and the
 * title, and a bounce on the llaa view. The yes button closes the app's task stack. The no button
 * and back both close only this screen with a drop-out transition, and tapping the prompt text
 * opens a web page in an external viewer.
 */
package ir.telvovio.besharatnia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.moadshenasii2.R;

import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class DialogExitUi extends Activity implements Animation.AnimationListener {

	private List<Contact> list;
	SharedPreferences prefs;
	public LinearLayout llaa;
	Typeface typeface;
	Animation animBounce;
	int D = 0;
	/**
	 * Index shared by the title, the icon and DialogAbout; it stays 0 if the string array cannot
	 * be read.
	 */
	int newrnd = 0;
	TextView tv;
	TextView anim;
	/**
	 * performAnimation runs on the icon, performAnimation2 on the title text.
	 */
	Animation performAnimation, performAnimation2;

	ImageView androidImageView;
	TextView tt;
	View ic;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exit);
		Button com = (Button) findViewById(R.id.yes);
		Button cancel = (Button) findViewById(R.id.no);
		Button button = (Button) findViewById(R.id.nazar);
		Handler handler5 = new Handler();
		final LinearLayout starr = (LinearLayout) findViewById(R.id.star);
		// The loop body runs once (i == 1), so exactly one wobble is posted, 1300 ms after
		// creation.
		for (int i = 1; i < 2; i++) {
			handler5.postDelayed(new Runnable() {
				@Override
				@SuppressLint("NewApi")
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void run() {
					// Rotates the star layout through the shrinking angles 10, -10, 6, -6, 3, -3
					// and back to 0 over 1200 ms, giving a damped shake that ends where it
					// started.
					ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(starr, "rotation", 0, 10, -10, 6, -6, 3, -3,
							0);
					bounceAnim.setDuration(1200);
					bounceAnim.start();
				};
			}, i * 1300);

		}
		TextView t = (TextView) findViewById(R.id.txt_dialoge);
		t.setText(PersianReshape.reshape("نظربه برنامه فراموش نشه(اینجا)"));
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The font path comes from the "font" preference and falls back to the bhoma asset;
		// createFromAsset throws if the stored path is not an asset.
		typeface = Typeface.createFromAsset(getAssets(), prefs.getString("font", "font/bhoma.TTF"));
		t.setTypeface(typeface);
		com.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishAffinity closes this activity and every activity below it in the task that
				// shares its affinity, so the whole stack is left, not just this dialog.
				finishAffinity();
				overridePendingTransition(R.anim.enter_to_down, R.anim.enter_to_down);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// overridePendingTransition is called right after finish so these animations apply
				// to this close.
				overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);

			}
		});
		t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An ACTION_VIEW intent for a web address leaves the choice of app to the system.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/?p=693")));
			}
		});
		performAnimation = AnimationUtils.loadAnimation(this, R.anim.animnotifi);
		// A repeat count of 6 plays the icon animation 7 times in all; the 100 below gives 101
		// plays on the title.
		performAnimation.setRepeatCount(6);
		performAnimation2 = AnimationUtils.loadAnimation(this, R.anim.animnotifii);
		performAnimation2.setRepeatCount(100);

		animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

		// All three listener callbacks below are empty, so registering adds nothing beyond the
		// bounce itself.
		animBounce.setAnimationListener(this);

		anim = (TextView) findViewById(R.id.animm);

		// Any failure in this block, such as a missing array or an index past its end, is
		// swallowed and leaves the title text unchanged.
		try {
			String[] Titles = getResources().getStringArray(R.array.titles);
			Random rn = new Random();
			// range is 162, so nextInt returns 0..161 inclusive; for example, a draw of 37 selects
			// Titles[37] here and icon[37] below.
			int range = 161 - 0 + 1;
			int randomNum = rn.nextInt(range) + 0;
			newrnd = randomNum + 0;
			System.out.println("sss" + newrnd);
			anim.setText(Titles[newrnd]);
		} catch (Exception e) {

		}
		ImageView ivico = (ImageView) findViewById(R.id.icocc);
		int[] icon = { R.drawable.lanterr, R.drawable.loghatmoein,R.drawable.unfolloww, R.drawable.jetbrowserr,R.drawable.romann,
				R.drawable.caferomann, R.drawable.pakhsh_zendee, R.drawable.telegramm, R.drawable.nodbehh,
				R.drawable.salavate_khasee, R.drawable.doaahdd, R.drawable.sherakk, R.drawable.ziarat_ashooraa
				, R.drawable.dlinstaa, R.drawable.dicfa2enn,R.drawable.arameshsabzz,R.drawable.flaplock
				,R.drawable.qurankarimm,R.drawable.zarbolmasalhayequranii,R.drawable.mafatihh,R.drawable.filterscreenn
				,R.drawable.payamakquranii,R.drawable.plucklock,R.drawable.taghvimm,R.drawable.sokhananbozorgann
				,R.drawable.keykshirinii,R.drawable.kamikhandee,R.drawable.apkmanagerr,R.drawable.ghazaheye_daryaeii
				,R.drawable.gosh_halgh_binii,R.drawable.ghazaheyeforiee,R.drawable.qurann,R.drawable.dastyar_nett
				,R.drawable.old_phone_dialerr, R.drawable.oldphone_screenlockk,R.drawable.noor_browserr,R.drawable.wallpaperr
				,R.drawable.gallery_app_lockk,R.drawable.rsss,R.drawable.hamrahe_mann,R.drawable.torchh,R.drawable.widgetclockk,
				R.drawable.apphistoree,R.drawable.filemanagerr,R.drawable.elanlockk,R.drawable.battery,R.drawable.dastyarcopy,
				R.drawable.widgetlockk,R.drawable.ramboosterr,R.drawable.ugaa,R.drawable.gameahkamm,R.drawable.ezterabb,
				R.drawable.filmm,R.drawable.bazigarzann,R.drawable.bazigarmardd,R.drawable.mohitzendegimann,
				R.drawable.ravanshenasikodakann,R.drawable.moudshenasii,R.drawable.saladtorshisoss,R.drawable.hesadatt
				,R.drawable.dezamann,R.drawable.smsmahdavii,R.drawable.ravabet_fardii,R.drawable.dtalerzhii,
				R.drawable.dulabii,R.drawable.bimarihayeghodadii,R.drawable.giyahan_darooeii,R.drawable.bofuni,
				R.drawable.mavadmoghazii,R.drawable.anatomii,R.drawable.quransezabanee,R.drawable.bimarihayeghodadii,
				R.drawable.charbihaa,R.drawable.chashmm,R.drawable.maherajabb,R.drawable.shabarezoohaa,
				R.drawable.dastgahgovareshh,R.drawable.etemadbenafss,R.drawable.diabett,R.drawable.kasbokarr,
				R.drawable.adatharaftarhaa,R.drawable.modarastegii,R.drawable.taabirkhaabb,R.drawable.bardarii,
				R.drawable.shakhsiatt,R.drawable.ghessehaa,R.drawable.safarr,R.drawable.quranayebeayee
				,R.drawable.zekrshomarr,R.drawable.maghzasabb,R.drawable.darshayekotahh,R.drawable.smsnourozz,
				R.drawable.alakii,R.drawable.vitaminhaa,R.drawable.ayatalkorsii,R.drawable.totiyayedidegann,
				R.drawable.khorakihaa,R.drawable.saratann,R.drawable.masrafdaroo,R.drawable.afsordegii,
				R.drawable.zangpishh,R.drawable.zangkhorr,R.drawable.dahandandann,R.drawable.toheedmafzal,
				R.drawable.majmaalbayann,R.drawable.metafizikmediteyshenn,R.drawable.razhayejavanii,R.drawable.khabb,
				R.drawable.hamechizghalbb,R.drawable.afzayeshghadd,R.drawable.almizann,R.drawable.dpezeshkii,
				R.drawable.feyzalalamm,R.drawable.sabkzendegii,R.drawable.mafahimquranii,R.drawable.sargarmi,
				R.drawable.maharathaye_zendegi,R.drawable.soalattafsirr,R.drawable.khasaess,R.drawable.aeinhamsardarii,
				R.drawable.rszz,R.drawable.moshaverekhh,R.drawable.moharamm,R.drawable.ravanshenasizz,
				R.drawable.hekayatt,R.drawable.savabb,R.drawable.bimarihaa,R.drawable.haghalyaghinn,
				R.drawable.azelmbedanimm,R.drawable.daroapp,R.drawable.tarikhislamm,R.drawable.merajalsaadee,
				R.drawable.rezhimvataghziee,R.drawable.elmii,R.drawable.erfann,R.drawable.olumquranii,
				R.drawable.khanedarii,R.drawable.moopostt,R.drawable.gomomii,R.drawable.mshoghli,R.drawable.ahkam,
				R.drawable.gqurani,R.drawable.maharathaye_zendegi,R.drawable.ezdevajvakhanevade,R.drawable.gmazhabi,
				R.drawable.bekhanid_bedanid,R.drawable.metafizik,R.drawable.mahdaviat,R.drawable.eynalhayat,
				R.drawable.montahiolamal,R.drawable.hayatolqolub,R.drawable.tanasobandam,R.drawable.ezdevaj,
				R.drawable.heliyatolmotaghin,R.drawable.moad,
				R.drawable.drhamrah,R.drawable.forough,R.drawable.manav,R.drawable.olama,R.drawable.tafsir,R.drawable.adiyeezkarr,
				R.drawable.akarbordii};
		// This lookup is outside the try, so the icon table needs more than newrnd entries for
		// every value from 0 to 161.
		ivico.setImageResource(icon[newrnd]);
		// This local ic shadows the field of the same name, which is left null.
		View ic = findViewById(R.id.llaa);

		ivico.startAnimation(performAnimation);
		anim.startAnimation(performAnimation2);
		ic.setVisibility(View.VISIBLE);
		// The view is made visible first so the bounce is seen from its first frame.
		ic.startAnimation(animBounce);

		anim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same index is passed so the about dialog matches the title and icon on
				// screen.
				DialogAbout da = new DialogAbout(DialogExitUi.this, newrnd);
				da.show();
			}
		});

	}

	/**
	 * Launches the home screen in a new task with CLEAR_TOP and then finishes this activity, which
	 * puts the app in the background without closing the rest of its stack.
	 */
	public void quit() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startMain);
		finish();
	}



	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);
	}
}
