/*
 * Displays a text from the starting intent with a randomly chosen title and icon, and offers
 * share, home, scroll-to-top and brightness buttons. onCreate picks one random index, stores it in
 * the newrnd field and uses it for both the Titles array and the res icon array; the anim click
 * later passes the same index to DialogAbout. The text is shown only when the settings preferences
 * file has lite set to true, and otherwise a DEMOO dialog is shown and the text view keeps its
 * layout content. ProCheck hides the star controls and wires the lamp button, whose brightness
 * step is kept in the lamps field.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.moadshenasii2.R;

import java.util.List;
import java.util.Random;

public class showResult extends Activity{
	Typeface typeface;

	CheckBox ViewBack;
	private List<Contact> list;
	int max;
	int min;
	int C;int D=0;
    TextView tv ,tt,anim ;
    SharedPreferences prefs;
    SharedPreferences data;
    CheckBox cb;
    /**
     * Names the SharedPreferences file that onCreate reads the lite flag from.
     */
    public static String file = "settings"; 
    public static String ProMODE="profesional";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_show);
	
		 anim = (TextView) findViewById(R.id.anim);
		try {
			String[] Titles = getResources().getStringArray(R.array.titles);
			
			// The local newrnd exists only inside this try block; copying it to this.newrnd lets
			// the icon lookup and the DialogAbout click use the same index. For example,
			// nextInt(154) returning 37 gives index 37 for both Titles and res.
			int newrnd = 0;
			
			// the icon array below has 154 entries, so the index stays within 0..153
			Random rn = new Random();
			int range = 154 - 1 + 1;
			int randomNum =  rn.nextInt(range) + newrnd;
			newrnd = newrnd + randomNum ;
			this.newrnd=newrnd;
			System.out.println("sss"+newrnd);
			
			// If the titles array is shorter than the index this throws, and the empty catch
			// leaves the title text as it was, but the field already holds the index, so the icon
			// below still uses it.
			anim.setText(Titles[newrnd]);
		} catch (Exception ex) {
		}
		ImageView ivico=(ImageView)findViewById(R.id.icoc);
		
		int[] res={R.drawable.telegramm, R.drawable.nodbehh, R.drawable.salavate_khasee, R.drawable.doaahdd,R.drawable.sherakk, R.drawable.ziarat_ashooraa, R.drawable.dlinstaa, R.drawable.dicfa2enn,R.drawable.arameshsabzz,R.drawable.flaplock, R.drawable.qurankarimm, R.drawable.zarbolmasalhayequranii
,R.drawable.filterscreenn,R.drawable.payamakquranii,R.drawable.plucklock,R.drawable.taghvimm,R.drawable.sokhananbozorgann,R.drawable.keykshirinii,R.drawable.kamikhandee,R.drawable.apkmanagerr,R.drawable.ghazaheye_daryaeii, R.drawable.gosh_halgh_binii, R.drawable.ghazaheyeforiee,R.drawable.qurann,R.drawable.dastyar_nett, R.drawable.old_phone_dialerr, R.drawable.oldphone_screenlockk, R.drawable.noor_browserr, R.drawable.wallpaperr, R.drawable.gallery_app_lockk, R.drawable.rsss,R.drawable.hamrahe_mann,R.drawable.torchh,R.drawable.widgetclockk,R.drawable.apphistoree,R.drawable.filemanagerr,R.drawable.elanlockk,R.drawable.battery,R.drawable.dastyarcopy,R.drawable.widgetlockk,R.drawable.ramboosterr,R.drawable.ugaa,R.drawable.gameahkamm,R.drawable.ezterabb,R.drawable.filmm,R.drawable.bazigarzann,R.drawable.bazigarmardd,R.drawable.mohitzendegimann,R.drawable.ravanshenasikodakann,R.drawable.moudshenasii,R.drawable.saladtorshisoss,R.drawable.hesadatt,R.drawable.dezamann,R.drawable.smsmahdavii,R.drawable.ravabet_fardii,R.drawable.dtalerzhii,R.drawable.dulabii,R.drawable.bimarihayeghodadii,R.drawable.giyahan_darooeii,R.drawable.bofuni,R.drawable.mavadmoghazii,R.drawable.anatomii,R.drawable.quransezabanee,R.drawable.bimarihayeghodadii,R.drawable.charbihaa,R.drawable.chashmm,R.drawable.maherajabb,R.drawable.shabarezoohaa,R.drawable.dastgahgovareshh,R.drawable.etemadbenafss,R.drawable.diabett,R.drawable.kasbokarr,R.drawable.adatharaftarhaa,R.drawable.modarastegii,R.drawable.taabirkhaabb,R.drawable.bardarii,R.drawable.shakhsiatt,R.drawable.ghessehaa,R.drawable.safarr,R.drawable.quranayebeayee,R.drawable.zekrshomarr,R.drawable.maghzasabb,R.drawable.darshayekotahh,R.drawable.smsnourozz,R.drawable.alakii,R.drawable.vitaminhaa,R.drawable.ayatalkorsii,R.drawable.totiyayedidegann,R.drawable.khorakihaa,R.drawable.saratann,R.drawable.masrafdaroo,R.drawable.afsordegii,R.drawable.zangpishh,R.drawable.zangkhorr,R.drawable.dahandandann,R.drawable.toheedmafzal,R.drawable.majmaalbayann,R.drawable.metafizikmediteyshenn,R.drawable.razhayejavanii,R.drawable.khabb,R.drawable.hamechizghalbb,R.drawable.afzayeshghadd,R.drawable.almizann,R.drawable.dpezeshkii,R.drawable.feyzalalamm,R.drawable.sabkzendegii,R.drawable.mafahimquranii,R.drawable.sargarmi,R.drawable.maharathaye_zendegi,R.drawable.soalattafsirr,R.drawable.khasaess,R.drawable.aeinhamsardarii,R.drawable.rszz,R.drawable.moshaverekhh,R.drawable.moharamm,R.drawable.ravanshenasizz,R.drawable.hekayatt,R.drawable.savabb,R.drawable.bimarihaa,R.drawable.haghalyaghinn,R.drawable.azelmbedanimm,R.drawable.daroapp,R.drawable.tarikhislamm,R.drawable.merajalsaadee,R.drawable.rezhimvataghziee,R.drawable.elmii,R.drawable.erfann,R.drawable.olumquranii,R.drawable.khanedarii,R.drawable.moopostt,R.drawable.gomomii,R.drawable.mshoghli,R.drawable.ahkam,R.drawable.gqurani,R.drawable.maharathaye_zendegi,R.drawable.ezdevajvakhanevade,R.drawable.gmazhabi,R.drawable.bekhanid_bedanid,R.drawable.metafizik,R.drawable.mahdaviat,R.drawable.eynalhayat,R.drawable.montahiolamal,R.drawable.hayatolqolub,R.drawable.tanasobandam,R.drawable.ezdevaj,R.drawable.heliyatolmotaghin,R.drawable.moad,R.drawable.drhamrah,R.drawable.forough,R.drawable.manav,R.drawable.olama,R.drawable.tafsir,R.drawable.adiyeezkarr,R.drawable.akarbordii};
		// newrnd here is the field, because the local variable ended with the try block.
		ivico.setImageResource(res[newrnd]);
		
		View ic=findViewById(R.id.lla);
		// Pulses the icon container once horizontally, from normal width to 1.6 times and back,
		// over one second.
		ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(ic, "scaleX", 1.0f, 1.6f,1.0f);
		scaleAnim.setDuration(1000);
         scaleAnim.start(); 
		
		anim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the index chosen in onCreate, read from the field at click time.
				DialogAbout da=new DialogAbout(showResult.this,showResult.this.newrnd);
				da.show();
			}
		});
		
		Button btn1 = (Button) findViewById(R.id.share);
		final TextView tv4 = (TextView) findViewById(R.id.tv);
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			    sharingIntent.setType("text/plain");
			    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "   ");
			    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tv4.getText().toString());
			    String title =(" \u0627\u0631\u0633\u0627\u0644 \u0645\u062a\u0646 \u0628\u0647...");
				title = PersianReshape.reshape(title);
			    startActivity(Intent.createChooser(sharingIntent, title));
			}
		});
		
		// t and tv4 are the same R.id.tv view, so the share button sends whatever text this block
		// sets.
		TextView t = (TextView) findViewById(R.id.tv);
		data = getSharedPreferences(file, 0);
		// getBoolean defaults to false, so a missing lite key takes the DEMOO branch. In the lite
		// branch the intent must carry a str extra, which is passed through PersianReshape.reshape
		// before display.
		if (data.getBoolean("lite", false)==true) {
			Bundle b = this.getIntent().getExtras();
			t.setText(PersianReshape.reshape(b.getString("str")));
		}
		else{
			DEMOO dm=new DEMOO(this);
			dm.show();
		}
		// Finds the same view already stored in anim at the start of onCreate.
		anim=(TextView) findViewById(R.id.anim);
		tt=(TextView)findViewById(R.id.activity_titile);
		cb=(CheckBox)this.findViewById(R.id.star);
		// ProCheck looks its views up by id, so it needs the layout set above.
		ProCheck();
		
		Button home =(Button)findViewById(R.id.btnhome);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in this task to the
				// front by removing the activities above it, and finish also closes this one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});


		final ImageView up=(ImageView)findViewById(R.id.up);
		final ScrollView sv=(ScrollView)findViewById(R.id.scrollView1);
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This local anim shadows the field of the same name. It only squashes the up
				// arrow vertically to half and back over half a second, while the scroll jumps to
				// the top at once.
				ObjectAnimator  anim = ObjectAnimator.ofFloat(up, "scaleY", 1.0f, 0.5f,1.0f);
				anim.setDuration(500);
		         anim.start(); 
				sv.scrollTo(0, 0);
			}
		});
	}

	private void ProCheck() {
		View view2 = findViewById(R.id.RelativeLayout00);
		// This local cb shadows the field but finds the same star view; GONE hides it and
		// RelativeLayout00 so that neither takes layout space.
		CheckBox cb = (CheckBox) findViewById(R.id.star);
		view2.setVisibility(View.GONE);
		cb.setVisibility(View.GONE);
		// each tap cycles the screen brightness: full, half, dim
	 final    ImageView lamp=(ImageView)findViewById(R.id.sun);
		 lamp.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
				 ObjectAnimator anim = ObjectAnimator.ofFloat(lamp, "rotation", 0f,360f);
				 anim.setDuration(800);
			    anim.start(); 
				 // lamps starts at 1 from its field initializer, so the first tap sets 1.0; each
				 // branch sets the value for its step and stores the next step, and the third tap
				 // sets 0.1 and resets lamps to 1.
				 if(lamps==1)
			   	 {
				 lamps=2;
				 WindowManager.LayoutParams layout = getWindow().getAttributes();
				       // screenBrightness ranges from 0 to 1 and applies only to this window while
				       // it is shown; setAttributes must be called for the change to take effect.
				       layout.screenBrightness = 1F;
				       getWindow().setAttributes(layout);
			   	 }
			   	 else  if(lamps==2)
			   	 {
			   		 lamps=3;
			   		WindowManager.LayoutParams layout = getWindow().getAttributes();
						layout.screenBrightness = 0.5F;
						getWindow().setAttributes(layout);
			   	 }
			   	 else if(lamps==3)
			   	 {
			   	 lamps=1;
			   	WindowManager.LayoutParams layout = getWindow().getAttributes();
					layout.screenBrightness = 0.1F;
					getWindow().setAttributes(layout);
			   	 }
				  
			 }
		});
	}
	/**
	 * Holds the next brightness step across taps for the life of this instance; it is not saved,
	 * so a recreated activity starts at 1 again.
	 */
	int lamps=1;
/**
 * Holds the random index chosen in onCreate; the anim click handler reads it later.
 */
int newrnd=0;
}
