/*
 * Shows one text entry and its title on a reading screen, and lets the user step through nearby
 * entries, star them, copy or share the text, and adjust the reading view. onCreate reads tag,
 * min, max and zo from the launching intent, loads the entry for tag through hotornot and wires
 * every control. Later moves go through Open, which reloads list and calls SetStar again. Settings
 * are split between the private "settings" preferences (wallpaper, full screen, keep-screen
 * toggle, LastData) and the default shared preferences (pro flag, font, text colour, screen flag,
 * first-run dialog flag). currentIndex starts at 0, so the first next or previous action reopens
 * the base entry instead of moving.
 */
package ir.telvovio.besharatnia;

import static ir.telvovio.besharatnia.PersianReshape.fa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.moadshenasii2.R;

import java.util.List;
import java.util.Random;

/**
 * The activity expects intent extras named tag, min and max, which are entry indexes, and zo,
 * which indexes the colors array. getExtras returns null when no extras were sent, and an int
 * missing from a present bundle reads as 0.
 */
public class Show extends Activity {
	SharedPreferences data;
	/**
	 * Name of the private preferences file that holds the wallpaper choice, the keep-screen
	 * toggle, the full-screen flag and LastData. It matches filename and the literal used in
	 * SettFullScr.
	 */
	public static String file = "settings";
	SharedPreferences.Editor editor;

	private float x1;
	private float x2;
	/**
	 * Index of the entry named by the intent's tag extra. It is loaded on create and becomes
	 * currentIndex on the first navigation step.
	 */
	int baseIndex;
	int min;
	int max;
	/**
	 * A value of 0 means no navigation step has happened yet. Every navigation path checks for 0
	 * first and jumps to baseIndex instead of stepping.
	 */
	int currentIndex = 0;
	TextView tv;
	TextView tt;
	TextView anim;
	CheckBox cb;
	Typeface typeface;
	/**
	 * Random index from 0 to 161, chosen once in onCreate. It picks the same position in the
	 * titles array and in pics, and is passed to DialogAbout. It stays 0 if loading throws before
	 * it is set.
	 */
	int newrnd = 0;
	RelativeLayout rl;
	CheckBox ViewBack;
	/**
	 * Brightness cycle position from 1 to 3. It holds the step the next lamp tap will apply, not
	 * the step now applied.
	 */
	int lamps = 1;
	/**
	 * Pen icon cycle position from 1 to 3. It is advanced by the ghalam click handler in
	 * setnaORyes.
	 */
	int lampsGhalam = 1;
	private EasyTracker easyTracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_show);
		tv = (TextView) findViewById(R.id.tv);
		anim = (TextView) findViewById(R.id.anim);
		tt = (TextView) findViewById(R.id.activity_titile);
		cb = (CheckBox) findViewById(R.id.star);
		final Button copy = (Button) findViewById(R.id.cp);

		final ImageView img_bg1 = (ImageView) findViewById(R.id.img_bg1);
		final ImageView img_bg2 = (ImageView) findViewById(R.id.img_bg2);
		final ImageView img_bg3 = (ImageView) findViewById(R.id.img_bg3);
		final ImageView img_bg4 = (ImageView) findViewById(R.id.img_bg4);
		final ImageView img_bg5 = (ImageView) findViewById(R.id.img_bg5);
		final ImageView img_bg6 = (ImageView) findViewById(R.id.img_bg6);

		// These three run before prefs is assigned further down. None of them uses that field:
		// SettFullScr and settb read the private settings file, and setWALLPAPER reads the
		// wallpaper key.
		SettFullScr();
		settb();
		setWALLPAPER();
		easyTracker = EasyTracker.getInstance(this);
		sendEvent("Show Matn", "View", "View Show matn");
		final SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// First-run hint. The flag defaults to true when absent, so the dialog appears once and
		// the flag is then stored as false. Later launches skip it.
		if (setting.getBoolean("copytext", true)) {
			final Dialog dialog = new Dialog(Show.this);
			dialog.setContentView(R.layout.dialog_nokte);
			dialog.setTitle("\u0686\u0646\u062f \u0646\u06a9\u062a\u0647");

			// set up text
			TextView txt = (TextView) dialog.findViewById(R.id.textView);
			txt.setText(R.string.txtshow);

			// set up image view
			ImageView image = (ImageView) dialog.findViewById(R.id.image);
			image.setImageDrawable(getResources().getDrawable(
					android.R.drawable.ic_dialog_alert));
			Button dismissButton = (Button) dialog.findViewById(R.id.button);
			dismissButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

			// This local editor shadows the editor field. commit writes synchronously, so the flag
			// is saved before onCreate continues.
			SharedPreferences.Editor editor = setting.edit();

			editor.putBoolean("copytext", false); // value to store

			editor.commit();
		}

		copy.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				// Copies whatever tv currently shows, which is the entry reached by the latest
				// navigation, not only the first one loaded.
				String cpy = tv.getText().toString();
				// API levels below HONEYCOMB (11) only have the older text ClipboardManager. Newer
				// levels use ClipData, which is why the NewApi lint warning is suppressed for this
				// guarded branch.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) arg0
							.getContext().getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(cpy);
					Toast.makeText(arg0.getContext(), "\u0645\u062a\u0646 \u0628\u0627 \u0645\u0648\u0641\u0642\u064a\u062a \u06a9\u067e\u064a \u0634\u062f",
							Toast.LENGTH_SHORT).show(); // display message
														// after copy
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) arg0
							.getContext().getSystemService(CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData
							.newPlainText("", cpy);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(arg0.getContext(), "\u0645\u062a\u0646 \u0628\u0627 \u0645\u0648\u0641\u0642\u064a\u062a \u06a9\u067e\u064a \u0634\u062f",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		CheckBox cbl = (CheckBox) findViewById(R.id.day);
		final View v1 = findViewById(R.id.day_night);

		cbl.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// When checked, the day_night layout turns gray and the text colour is restored
				// from the stored "colors" preference. When unchecked, the background goes black
				// and the text is forced to white.
				if (arg1) {
					v1.setBackgroundColor(getResources().getColor(R.color.gray));
					GETtextColor();
					Toast.makeText(arg0.getContext(), "\u062d\u0627\u0644\u062a \u0645\u0637\u0627\u0644\u0639\u0647 \u062f\u0631\u0634\u0628",
							Toast.LENGTH_SHORT).show();

				} else {

					v1.setBackgroundColor(getResources()
							.getColor(R.color.black));
					tv.setTextColor(Color.WHITE);

					Toast.makeText(arg0.getContext(), "\u0646\u0645\u0627\u064a \u0631\u0648\u0634\u0646",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// ************************Start set Background
		img_bg1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Each of the six background thumbnails stores its number, 1 to 6, under the
				// wallpaper key and then finishes the activity. The choice is only applied by
				// setWALLPAPER during the next onCreate, so it shows on the next visit.
				data = getSharedPreferences(file, MODE_PRIVATE);
				editor = data.edit();
				editor.putInt(wallpaper, 1);
				editor.commit();
				finish();
				Toast.makeText(getApplicationContext(), " \u0627\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631\u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f. ",
						Toast.LENGTH_SHORT).show();
			}
		});
		img_bg2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				data = getSharedPreferences(file, MODE_PRIVATE);
				editor = data.edit();
				editor.putInt(wallpaper, 2);
				editor.commit();
				finish();
				Toast.makeText(getApplicationContext(), " \u0627\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631\u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f. ",
						Toast.LENGTH_SHORT).show();
			}
		});
		img_bg3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				data = getSharedPreferences(file, MODE_PRIVATE);
				editor = data.edit();
				editor.putInt(wallpaper, 3);

				editor.commit();
				finish();
				Toast.makeText(getApplicationContext(), " \u0627\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631\u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f. ",
						Toast.LENGTH_SHORT).show();

			}
		});
		img_bg4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				data = getSharedPreferences(file, MODE_PRIVATE);
				editor = data.edit();
				editor.putInt(wallpaper, 4);

				editor.commit();
				finish();
				Toast.makeText(getApplicationContext(), " \u0627\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631\u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f. ",
						Toast.LENGTH_SHORT).show();

			}
		});
		img_bg5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				data = getSharedPreferences(file, MODE_PRIVATE);
				editor = data.edit();
				editor.putInt(wallpaper, 5);

				editor.commit();
				finish();
				Toast.makeText(getApplicationContext(), " \u0627\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631\u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f. ",
						Toast.LENGTH_SHORT).show();

			}
		});
		img_bg6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				data = getSharedPreferences(file, MODE_PRIVATE);
				editor = data.edit();
				editor.putInt(wallpaper, 6);

				editor.commit();
				finish();
				Toast.makeText(getApplicationContext(), " \u0627\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631\u0632\u0645\u06cc\u0646\u0647 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f. ",
						Toast.LENGTH_SHORT).show();

			}
		});
		// ************************End set Background

		// **************************************home
		Button home = (Button) findViewById(R.id.btnhome);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// prefs is assigned later in onCreate but before any click can arrive. The pro
				// flag defaults to true here, so when it is unset, going home is allowed.
				if (prefs.getBoolean(ProMODE, true)) {

					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					// CLEAR_TOP returns to an existing MainActivity by clearing the activities
					// above it, rather than stacking a new one. This screen then finishes itself.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					Show.this.finish();

				} else {
					Toast.makeText(
							getApplicationContext(),
							fa("\u062f\u0631 \u0646\u0633\u062e\u0647 \u0631\u0627\u064a\u06af\u0627\u0646 \u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u062a\u0645\u0627\u0645 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f \n \u0644\u0637\u0641\u0627 \u0646\u0633\u062e\u0647 \u06a9\u0627\u0645\u0644 \u0631\u0627 \u062e\u0631\u064a\u062f\u0627\u0631\u064a \u0641\u0631\u0645\u0627\u064a\u064a\u062f",
									getApplicationContext()), Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		ImageView up = (ImageView) findViewById(R.id.up);
		// This assignment must come before ProCheck, SetKeepScreen and getFont below, which all
		// read prefs. GETtextColor does not depend on it because it fetches its own copy.
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Bundle bundle = getIntent().getExtras();

		// bundle is dereferenced directly, so the launching intent must carry extras. Missing ints
		// read as 0.
		baseIndex = bundle.getInt("tag");
		min = bundle.getInt("min");
		max = bundle.getInt("max");
		int zo = bundle.getInt("zo");

		LinearLayout sss = (LinearLayout) findViewById(R.id.RelativeLayout1);
		// zo selects a colour string from the colors array. An index outside that array, or a
		// string parseColor cannot read, throws here, outside the try block below.
		sss.setBackgroundColor(Color
				.parseColor(getResources().getStringArray(R.array.colors)[zo]));

		GETtextColor();
		getFont();
		SetKeepScreen();
		ProCheck();
		setnaORyes();
		// Any exception in this block is swallowed. tv and tt then keep their layout text, list
		// may stay null, and newrnd stays 0, so pics[0] is the icon shown.
		try {
			hotornot in = new hotornot(this);
			in.open();
			list = in.getTEXT(baseIndex);
			in.close();
			tv.setText(list.get(0).getTEXT());
			// Saves the text just shown under LastData in the private settings file. Open does the
			// same after each move.
			getSharedPreferences(file, MODE_PRIVATE).edit().putString("LastData", tv.getText().toString()).commit();
			String Titles[] = getResources().getStringArray(R.array.titles);

			// n = 161 - 0 + 1 = 162, so nextInt returns 0 to 161. Every possible value is a valid
			// index into pics, which has 162 slots. The titles array must also have at least 162
			// entries.
			final int MIN = 0, MAX = 161;
			Random rn = new Random();
			int n = MAX - MIN + 1;
			int i = rn.nextInt(n);
			newrnd = MIN + i;
			System.out.println("sss" + newrnd);
			tt.setText(list.get(0).getTitle());
			anim.setText(Titles[newrnd]);
		} catch (Exception e) {

		}
		// Icon table indexed by newrnd. Its 162 slots line up with positions in the titles array,
		// so the icon and the anim caption describe the same item.
		int pics[] = new int[162];
		pics[0] = R.drawable.lanterr;
		pics[1] = R.drawable.loghatmoein;
		pics[2] = R.drawable.unfolloww;
		pics[3] = R.drawable.jetbrowserr;
		pics[4] = R.drawable.romann;
		pics[5] = R.drawable.caferomann;
		pics[6] = R.drawable.pakhsh_zendee;
		pics[7] = R.drawable.telegramm;
		pics[8] = R.drawable.nodbehh;
		pics[9] = R.drawable.salavate_khasee;
		pics[10] = R.drawable.doaahdd;
		pics[11] = R.drawable.sherakk;
		pics[12] = R.drawable.ziarat_ashooraa;
		pics[13] = R.drawable.dlinstaa;
		pics[14] = R.drawable.dicfa2enn;
		pics[15] = R.drawable.arameshsabzz;
		pics[16] = R.drawable.flaplock;
		pics[17] = R.drawable.qurankarimm;
		pics[18] = R.drawable.zarbolmasalhayequranii;
		pics[19] = R.drawable.mafatihh;
		pics[20] = R.drawable.filterscreenn;
		pics[21] = R.drawable.payamakquranii;
		pics[22] = R.drawable.plucklock;
		pics[23] = R.drawable.taghvimm;
		pics[24] = R.drawable.sokhananbozorgann;
		pics[25] = R.drawable.keykshirinii;
		pics[26] = R.drawable.kamikhandee;
		pics[27] = R.drawable.apkmanagerr;
		pics[28] = R.drawable.ghazaheye_daryaeii;
		pics[29] = R.drawable.gosh_halgh_binii;
		pics[30] = R.drawable.ghazaheyeforiee;
		pics[31] = R.drawable.qurann;
		pics[32] = R.drawable.dastyar_nett;
		pics[33] = R.drawable.old_phone_dialerr;
		pics[34] = R.drawable.oldphone_screenlockk;
		pics[35] = R.drawable.noor_browserr;
		pics[36] = R.drawable.wallpaperr;
		pics[37] = R.drawable.gallery_app_lockk;
		pics[38] = R.drawable.rsss;
		pics[39] = R.drawable.hamrahe_mann;
		pics[40] = R.drawable.torchh;
		pics[41] = R.drawable.widgetclockk;
		pics[42] = R.drawable.apphistoree;
		pics[43] = R.drawable.filemanagerr;
		pics[44] = R.drawable.elanlockk;
		pics[45] = R.drawable.battery;
		pics[46] = R.drawable.dastyarcopy;
		pics[47] = R.drawable.widgetlockk;
		pics[48] = R.drawable.ramboosterr;
		pics[49] = R.drawable.ugaa;
		pics[50] = R.drawable.gameahkamm;
		pics[51] = R.drawable.ezterabb;
		pics[52] = R.drawable.filmm;
		pics[53] = R.drawable.bazigarzann;
		pics[54] = R.drawable.bazigarmardd;
		pics[55] = R.drawable.mohitzendegimann;
		pics[56] = R.drawable.ravanshenasikodakann;
		pics[57] = R.drawable.moudshenasii;
		pics[58] = R.drawable.saladtorshisoss;
		pics[59] = R.drawable.hesadatt;
		pics[60] = R.drawable.dezamann;
		pics[61] = R.drawable.smsmahdavii;
		pics[62] = R.drawable.ravabet_fardii;
		pics[63] = R.drawable.dtalerzhii;
		pics[64] = R.drawable.dulabii;
		pics[65] = R.drawable.bimarihayeghodadii;
		pics[66] = R.drawable.giyahan_darooeii;
		pics[67] = R.drawable.bofuni;
		pics[68] = R.drawable.mavadmoghazii;
		pics[69] = R.drawable.anatomii;
		pics[70] = R.drawable.quransezabanee;
		pics[71] = R.drawable.bimarihayeghodadii;
		pics[72] = R.drawable.charbihaa;
		pics[73] = R.drawable.chashmm;
		pics[74] = R.drawable.maherajabb;
		pics[75] = R.drawable.shabarezoohaa;
		pics[76] = R.drawable.dastgahgovareshh;
		pics[77] = R.drawable.etemadbenafss;
		pics[78] = R.drawable.diabett;
		pics[79] = R.drawable.kasbokarr;
		pics[80] = R.drawable.adatharaftarhaa;
		pics[81] = R.drawable.modarastegii;
		pics[82] = R.drawable.taabirkhaabb;
		pics[83] = R.drawable.bardarii;
		pics[84] = R.drawable.shakhsiatt;
		pics[85] = R.drawable.ghessehaa;
		pics[86] = R.drawable.safarr;
		pics[87] = R.drawable.quranayebeayee;
		pics[88] = R.drawable.zekrshomarr;
		pics[89] = R.drawable.maghzasabb;
		pics[90] = R.drawable.darshayekotahh;
		pics[91] = R.drawable.smsnourozz;
		pics[92] = R.drawable.alakii;
		pics[93] = R.drawable.vitaminhaa;
		pics[94] = R.drawable.ayatalkorsii;
		pics[95] = R.drawable.totiyayedidegann;
		pics[96] = R.drawable.khorakihaa;
		pics[97] = R.drawable.saratann;
		pics[98] = R.drawable.masrafdaroo;
		pics[99] = R.drawable.afsordegii;
		pics[100] = R.drawable.zangpishh;
		pics[101] = R.drawable.zangkhorr;
		pics[102] = R.drawable.dahandandann;
		pics[103] = R.drawable.toheedmafzal;
		pics[104] = R.drawable.majmaalbayann;
		pics[105] = R.drawable.metafizikmediteyshenn;
		pics[106] = R.drawable.razhayejavanii;
		pics[107] = R.drawable.khabb;
		pics[108] = R.drawable.hamechizghalbb;
		pics[109] = R.drawable.afzayeshghadd;
		pics[110] = R.drawable.almizann;
		pics[111] = R.drawable.dpezeshkii;
		pics[112] = R.drawable.feyzalalamm;
		pics[113] = R.drawable.sabkzendegii;
		pics[114] = R.drawable.mafahimquranii;
		pics[115] = R.drawable.sargarmi;
		pics[116] = R.drawable.maharathaye_zendegi;
		pics[117] = R.drawable.soalattafsirr;
		pics[118] = R.drawable.khasaess;
		pics[119] = R.drawable.aeinhamsardarii;
		pics[120] = R.drawable.rszz;
		pics[121] = R.drawable.moshaverekhh;
		pics[122] = R.drawable.moharamm;
		pics[123] = R.drawable.ravanshenasizz;
		pics[124] = R.drawable.hekayatt;
		pics[125] = R.drawable.savabb;
		pics[126] = R.drawable.bimarihaa;
		pics[127] = R.drawable.haghalyaghinn;
		pics[128] = R.drawable.azelmbedanimm;
		pics[129] = R.drawable.daroapp;
		pics[130] = R.drawable.tarikhislamm;
		pics[131] = R.drawable.merajalsaadee;
		pics[132] = R.drawable.rezhimvataghziee;
		pics[133] = R.drawable.elmii;
		pics[134] = R.drawable.erfann;
		pics[135] = R.drawable.olumquranii;
		pics[136] = R.drawable.khanedarii;
		pics[137] = R.drawable.moopostt;
		pics[138] = R.drawable.gomomii;
		pics[139] = R.drawable.mshoghli;
		pics[140] = R.drawable.ahkam;
		pics[141] = R.drawable.gqurani;
		pics[142] = R.drawable.maharathaye_zendegi;
		pics[143] = R.drawable.ezdevajvakhanevade;
		pics[144] = R.drawable.gmazhabi;
		pics[145] = R.drawable.bekhanid_bedanid;
		pics[146] = R.drawable.metafizik;
		pics[147] = R.drawable.mahdaviat;
		pics[148] = R.drawable.eynalhayat;
		pics[149] = R.drawable.montahiolamal;
		pics[150] = R.drawable.hayatolqolub;
		pics[151] = R.drawable.tanasobandam;
		pics[152] = R.drawable.ezdevaj;
		pics[153] = R.drawable.heliyatolmotaghin;
		pics[154] = R.drawable.moad;
		pics[155] = R.drawable.drhamrah;
		pics[156] = R.drawable.forough;
		pics[157] = R.drawable.manav;
		pics[158] = R.drawable.olama;
		pics[159] = R.drawable.tafsir;
		pics[160] = R.drawable.adiyeezkarr;
		pics[161] = R.drawable.akarbordii;
		// typeface was set by getFont above, so that call must come first.
		tv.setTypeface(typeface);
		tt.setTypeface(typeface);

		ImageView ivico = (ImageView) findViewById(R.id.icoc);

		ivico.setImageResource(pics[newrnd]);
		View ic = findViewById(R.id.lla);
		// One-off pulse: the icon block stretches horizontally to 1.6x and back over one second.
		ObjectAnimator.ofFloat(ic, "scaleX", 1, 1.6f, 1).setDuration(1000)
				.start();

		final View seeki = findViewById(R.id.seekview);
		anim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				DialogAbout da = new DialogAbout(Show.this, newrnd);
				da.show();
			}
		});

		ViewBack = (CheckBox) findViewById(R.id.back);
		ViewBack.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// The panel is made visible on the first toggle and then stays visible. Unchecking
				// only slides it up by 190 pixels and shrinks its height to 30 percent.
				seeki.setVisibility(View.VISIBLE);
				ObjectAnimator.ofFloat(ViewBack, "rotation", 0, 360)
						.setDuration(800).start();

				if (arg1) {

					ObjectAnimator.ofFloat(seeki, "translationY", -190, 0)
							.setDuration(700).start();
					ObjectAnimator.ofFloat(seeki, "scaleY", 0.3f, 1).setDuration(600)
							.start();

				} else {

					ObjectAnimator.ofFloat(seeki, "translationY", 0, -190).setDuration(700)
							.start();

					ObjectAnimator.ofFloat(seeki, "scaleY", 1, 0.3f).setDuration(600)
							.start();
				}

			}
		});
		final ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);
		SeekBar sk = (SeekBar) findViewById(R.id.seekBar1);
		sk.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			int p = 0;

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

				// p tracks the last reported progress, so releasing the thumb leaves the bar where
				// it was dragged.
				sk.setProgress(p);
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				p = arg1;

				// Text size is progress plus 10 scaled pixels, so progress 0 gives 10 and progress
				// 8 gives 18.
				tv.setTextSize(p + 10);

			}
		});

		up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ObjectAnimator.ofFloat(up, "scaleY", 1, 0.5f, 1).setDuration(500)
						.start();
				// This arrow only scrolls to the top when the pro flag is set or absent (the
				// default is true). The up2 button below scrolls unconditionally.
				if (prefs.getBoolean(ProMODE, true)) {
					sv.scrollTo(0, 0);

				}
			}
		});
		Button up2 = (Button) findViewById(R.id.btn_bala);
		up2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sv.scrollTo(0, 0);

			}
		});

		final ImageView lamp = (ImageView) findViewById(R.id.sun);
		lamp.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				ObjectAnimator.ofFloat(lamp, "rotation", 0, 360).setDuration(800)
						.start();

				if (prefs.getBoolean(ProMODE, true)) {

					// cycle screen brightness: full, half, low
					if (lamps == 1) {
						lamps = 2;
						WindowManager.LayoutParams layout = getWindow()
								.getAttributes();
						layout.screenBrightness = 1.F;
						getWindow().setAttributes(layout);

					} else if (lamps == 2) {

						lamps = 3;
						WindowManager.LayoutParams layout = getWindow()
								.getAttributes();
						layout.screenBrightness = 0.5F;
						getWindow().setAttributes(layout);

					} else if (lamps == 3) {
						lamps = 1;
						WindowManager.LayoutParams layout = getWindow()
								.getAttributes();
						layout.screenBrightness = 0.1F;
						getWindow().setAttributes(layout);

					}
				}

			}
		});
		final ImageView goNext = (ImageView) findViewById(R.id.go_r);
		goNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ObjectAnimator.ofFloat(goNext, "scaleX", 1, 0.5f, 1)
						.setDuration(400).start();
				// Example with baseIndex 5 and max 9: the first tap reopens entry 5, later taps go
				// to 6, 7, 8, 9, and at 9 a toast is shown and 9 is simply reloaded.
				if (currentIndex == 0) {
					currentIndex = baseIndex;
				} else if (currentIndex < max) {
					currentIndex++;
				} else {
					Toast.makeText(getApplicationContext(),
							fa("\u0628\u0647 \u0627\u0646\u062a\u0647\u0627 \u0631\u0633\u064a\u062f\u0647 \u0627\u064a\u062f", getApplicationContext()),
							Toast.LENGTH_LONG).show();
				}
				Open(currentIndex);

			}
		});
		final ImageView goBack = (ImageView) findViewById(R.id.go_l);
		goBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ObjectAnimator.ofFloat(goBack, "scaleX", 1, 0.5f, 1)
						.setDuration(400).start();
				// Mirror of the next button. After the first tap lands on baseIndex, taps step
				// down toward min. At min, a toast is shown and the same entry is reloaded.
				if (currentIndex == 0) {
					currentIndex = baseIndex;
				} else if (currentIndex > min) {
					currentIndex--;
				} else {
					Toast.makeText(getApplicationContext(),
							fa("\u0628\u0647 \u0627\u0628\u062a\u062f\u0627 \u0631\u0633\u064a\u062f\u0647 \u0627\u064a\u062f", getApplicationContext()),
							Toast.LENGTH_LONG).show();
				}
				Open(currentIndex);

			}
		});

		// Relies on list having been filled by the load above. It registers the star listener and
		// syncs the checkbox with the loaded entry.
		SetStar();

		// ************************************Start share
		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Only the displayed text is shared. The subject is a fixed blank string, and the
				// chooser lets the user pick any app that accepts plain text.
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "   ");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, tv.getText()
						.toString());
				startActivity(Intent
						.createChooser(
								sharingIntent,
								fa("  \u0627\u0632 \u0637\u0631\u064a\u0642",
										getApplicationContext())));
			}
		});
		// ************************************end share
	}

	// *****************************start set coloring
	private void GETtextColor() {

		// Uses the default shared preferences, not the prefs field, so it works even before that
		// field is assigned. It falls back to black text when no colour is stored.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		int coloring = prefs.getInt("colors", Color.BLACK);
		tv.setTextColor(coloring);
	}

	// *****************************end set coloring

	// *****************************start Star
	private void SetStar() {
		// setOnClickListener replaces any earlier listener, so calling SetStar after each Open
		// rebinds the star to the newly loaded entry.
		cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				int starid = list.get(0).getId();
				int starOrNot = list.get(0).getStar();
				hotornot info = new hotornot(getApplicationContext());

				// Toggles the star: a nonzero value is cleared to 0 and 0 becomes 1. Both the
				// store, through hotornot, and the in-memory Contact are updated so later taps see
				// the new value.
				if (starOrNot != 0) {

					info.open();
					info.updateStarFALSE(starid, 0);
					info.close();
					list.get(0).setStar(0);

				} else if (starOrNot != 1) {
					info.open();
					info.updateStarTRUE(starid, 1);
					info.close();
					list.get(0).setStar(1);
				}

			}
		});

		Boolean checke = false;

		// Only a star value of 1 leaves the box checked. Any other value shows it unchecked.
		if (list.get(0).getStar() == 1)
			checke = true;

		if (list.get(0).getStar() == 0)
			checke = false;

		cb.setChecked(checke);

		// *****************************end Star
	}

	private List<Contact> list;
	SharedPreferences prefs;
	SharedPreferences prefs2;
	public static String ProMODE = "profesional";
	public static String filename = "settings";
	public static String scrTXT = "scrvalue";

	/**
	 * Loads the entry for currentIndex, shows its text and title through fa, saves LastData, and
	 * rebinds the star. On any exception the screen keeps its previous content.
	 */
	private void Open(int d) {
		try {
			hotornot in = new hotornot(this);
			in.open();
			list = in.getTEXT(currentIndex);
			in.close();
			tv.setText(fa(list.get(0).getTEXT(), getApplicationContext()));
			getSharedPreferences(file, MODE_PRIVATE).edit().putString("LastData", tv.getText().toString()).commit();
			tt.setText(fa(list.get(0).getTitle(), getApplicationContext()));
			SetStar();
		} catch (Exception e) {

		}
	}

	private void ProCheck() {
		// Here the pro flag defaults to false. When it is true, the lla block holding the random
		// icon is hidden.
		if (prefs.getBoolean(ProMODE, false)) {

			findViewById(R.id.lla).setVisibility(View.GONE);
		}
	}

	static final int MIN_DISTANCE = 150;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:

			// Both DOWN and UP events of the volume keys return true, so the system volume never
			// changes on this screen. Navigation runs only on ACTION_UP, so one press moves
			// exactly one step.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				ObjectAnimator.ofFloat(tv, "rotation", 0, 10, -10, 6, -6, 3,
						-3, 0).setDuration(1000).start();
				// Same stepping rule as the next arrow: the first press opens baseIndex, then
				// steps up to max.
				if (currentIndex == 0) {
					currentIndex = baseIndex;
				} else if (currentIndex < max) {
					currentIndex++;
				} else {
					Toast.makeText(getApplicationContext(),
							fa("\u0628\u0647 \u0627\u0646\u062a\u0647\u0627 \u0631\u0633\u064a\u062f\u0647 \u0627\u064a\u062f", getApplicationContext()),
							Toast.LENGTH_LONG).show();
				}
				Open(currentIndex);
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				ObjectAnimator.ofFloat(tv, "rotation", 0, 10, -10, 6, -6, 3,
						-3, 0).setDuration(1000).start();
				// Same stepping rule as the previous arrow: the first press opens baseIndex, then
				// steps down to min.
				if (currentIndex == 0) {
					currentIndex = baseIndex;
				} else if (currentIndex > min) {
					currentIndex--;
				} else {
					Toast.makeText(getApplicationContext(),
							fa("\u0628\u0647 \u0627\u0628\u062a\u062f\u0627 \u0631\u0633\u064a\u062f\u0647 \u0627\u064a\u062f", getApplicationContext()),
							Toast.LENGTH_LONG).show();
				}
				Open(currentIndex);
			}
			return true;
		default:
			// All other keys, including Back, keep their normal handling.
			return super.dispatchKeyEvent(event);
		}

	}

	private void SetKeepScreen() {
		View l = findViewById(R.id.RelativeLayout1);
		// Reads the "screen" flag from the default preferences. This is separate from the scrTXT
		// toggle in settb, which lives in the private settings file and acts on the day_night
		// layout.
		if (prefs.getBoolean("screen", false)) {

			l.setKeepScreenOn(true);
		}
	}

	private void getFont() {

		// The stored value is an asset path. createFromAsset throws if that path is missing from
		// the assets, and this call is not guarded.
		String Fname = prefs.getString("font", "font/DroidNaskh-Regular.ttf");

		typeface = Typeface.createFromAsset(getAssets(), Fname);
	}

	// **************************************wallpaper
	private void setWALLPAPER() {
		RelativeLayout backg = (RelativeLayout) findViewById(R.id.day_night);
		data = getSharedPreferences(file, MODE_PRIVATE);
		// Values 1 to 6 come from the thumbnail handlers, and an absent key gives 1 (gray). Any
		// other stored number matches no case and leaves the layout's own background.
		int WIV = data.getInt(wallpaper, 1);

		switch (WIV) {
		case 1:
			backg.setBackgroundResource(R.color.gray);
			break;
		case 2:
			backg.setBackgroundResource(R.color.bg_color_show2);
			break;
		case 3:
			backg.setBackgroundResource(R.color.bg_color_show3);
			break;
		case 4:
			backg.setBackgroundResource(R.color.bg_color_show4);
			break;
		case 5:
			backg.setBackgroundResource(R.color.bg_color_show5);
			break;
		case 6:
			backg.setBackgroundResource(R.color.bg_color_show6);
			break;
		}
	}

	public static String wallpaper = "wall";

	void sendEvent(String category, String action, String label) {
		// Sends one analytics event with no numeric value. It needs easyTracker, which onCreate
		// assigns just before the first call.
		easyTracker.send(MapBuilder.createEvent(category,
				action,
				label,
				null)
				.build());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees when this screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// *********************************************full screen
	private void SettFullScr() {

		String mfile = "settings";
		String FullVall = "full";
		SharedPreferences mdata = getSharedPreferences(mfile, MODE_PRIVATE);
		// Defaults to windowed. Both branches rewrite the window attributes, so this can be called
		// again to switch modes live, as the full-screen checkbox does.
		Boolean FullVal = mdata.getBoolean(FullVall, false);

		if (FullVal) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);

		} else {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);

		}
	}

	private void settb() {
		rl = (RelativeLayout) findViewById(R.id.day_night);
		ToggleButton tb = (ToggleButton) findViewById(R.id.tgl_motalae);

		data = getSharedPreferences(file, MODE_PRIVATE);

		// The toggle's checked state is set before its listener is attached, so restoring the
		// saved value does not write it back or show a toast.
		Boolean sVal = data.getBoolean(scrTXT, false);

		if (sVal) {

			rl.setKeepScreenOn(true);
			tb.setChecked(true);

		} else {

			rl.setKeepScreenOn(false);
			tb.setChecked(false);

		}
		tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				SharedPreferences.Editor editor = data.edit();
				editor.putBoolean(scrTXT, arg1);
				editor.commit();

				// The saved flag is read back right after commit, so the screen state and the
				// toast always follow what was stored.
				Boolean sVal = data.getBoolean(scrTXT, false);

				if (sVal) {
					rl.setKeepScreenOn(true);
					Toast toast = Toast.makeText(Show.this,
							"\u062d\u0627\u0644\u062a \u0645\u0637\u0627\u0644\u0639\u0647 \u0631\u0648\u0634\u0646 \u0634\u062f", Toast.LENGTH_SHORT);
					// The toast's message view is looked up to recolour the text, yellow when
					// turned on and red when turned off.
					TextView v = (TextView) toast.getView().findViewById(
							android.R.id.message);
					v.setTextColor(Color.YELLOW);
					toast.show();

				} else {
					rl.setKeepScreenOn(false);

					Toast toast = Toast.makeText(Show.this, "\u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0634\u062f",
							Toast.LENGTH_SHORT);
					TextView v = (TextView) toast.getView().findViewById(
							android.R.id.message);
					v.setTextColor(Color.RED);
					toast.show();

				}
			}
		});

	}

	private void setnaORyes() {

		Button sms = (Button) findViewById(R.id.settoring101);

		sms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), SendSMS.class);
				startActivity(i);

			}
		});

		data = getSharedPreferences(file, MODE_PRIVATE);
		data.edit();

		final ImageView ghalam = (ImageView) findViewById(R.id.img_siz_ghalam);
		ghalam.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				System.out.println("print");
				// Three-step cycle, 1 to 2 to 3 and back to 1. Each step swaps the icon background
				// and shows a different hint toast. Nothing else reads lampsGhalam.
				if (lampsGhalam == 1) {
					lampsGhalam = 2;
					Toast.makeText(
							getApplicationContext(),
							fa("\u0686\u0646\u062f\u0644\u062d\u0638\u0647 \u0645\u062a\u0646 \u0631\u0627\u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f\u0648\u0628\u0647 \u062f\u0644\u062e\u0648\u0627\u0647 \u06a9\u067e\u06cc \u06a9\u0646\u06cc\u062f.",
									getApplicationContext()), Toast.LENGTH_LONG)
							.show();
					ghalam.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fontlow));

				} else if (lampsGhalam == 2) {
					lampsGhalam = 3;
					Toast.makeText(
							getApplicationContext(),
							fa("\u062a\u063a\u06cc\u06cc\u0631\u0627\u0646\u062f\u0627\u0632\u0647 \u0645\u062a\u0646 \u0628\u0627\u0644\u0627\u0633\u0645\u062a \u0686\u067e",
									getApplicationContext()), Toast.LENGTH_LONG)
							.show();
					ghalam.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fontmedium));

				} else if (lampsGhalam == 3) {
					lampsGhalam = 1;
					Toast.makeText(
							getApplicationContext(),
							fa("\u06a9\u067e\u06cc \u0645\u062a\u0646\u060c\u0648\u062d\u0627\u0644\u062a \u0634\u0628 \u062f\u0631\u0645\u0646\u0648\u06cc \u0641\u0644\u0634 \u067e\u0627\u06cc\u06cc\u0646",
									getApplicationContext()), Toast.LENGTH_LONG)
							.show();
					ghalam.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fontlarg));
				}
			}
		});

		// *********************************************full screen
		CheckBox full = (CheckBox) findViewById(R.id.cbfull);

		Boolean FullVal = data.getBoolean("full", false);
		// The checkbox mirrors the saved flag before its listener is attached, so restoring it
		// does not trigger a write.
		full.setChecked(FullVal);

		full.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				SharedPreferences.Editor editor = data.edit();

				editor.putBoolean("full", arg1);
				editor.commit();
				// Reapplies the window mode immediately, so full screen turns on or off without
				// reopening the screen.
				SettFullScr();
			}
		});

	}
}
