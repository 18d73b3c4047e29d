/*
 * Shows one category's list of rows, read from a bundled SQLite database, under a header whose
 * title and icon are picked by a random index from 0 to 161. onCreate reads preferences first. It
 * then hides the ad area in pro mode, loads the font, makes sure the database file is in place,
 * applies keep-screen-on, loads the list and wires the scroll listener. GetData runs again on
 * every onResume, so the rows are re-read while the scroll position is kept. The category number
 * comes from the launching intent's "tag" extra and selects the background colour, the title text
 * and the rows. Scrolling hides a floating bar, stopping shows it again, the floating button opens
 * the search screen, and tapping the title opens a dialog for the same random index.
 */
package ir.telvovio.besharatnia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import ir.daldara.moadshenasii2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public class ShowLIST extends Activity {
	/**
	 * Preference key read in ADAD; when its boolean is true the ad layout is hidden. The key
	 * string is used exactly as written, so whatever stores the flag must use the same spelling.
	 */
	public static String ProMODE = "profesional";
	int MAX;
	int MIN;
	Button ViewBack;
	private ListAdapter adapter;
	private List<Contact> list;
	private ListView listView;
	/**
	 * First visible row, captured in GetData before the adapter is replaced and restored right
	 * after, so a reload on resume keeps the user's place in the list.
	 */
	int currentPosition;
	/**
	 * Root layout: GetData paints its background with the category colour and SetKeepScreen sets
	 * keep-screen-on on it.
	 */
	LinearLayout sss ;
	int lamps = 1;
	View ic ;
	/**
	 * Default shared preferences, assigned at the top of onCreate; ADAD, getFont and SetKeepScreen
	 * all read it, so they must run after that assignment.
	 */
	SharedPreferences prefs ;
	TextView anim ;	
	  /**
	   * Font loaded by getFont from the asset path stored in the "font" preference and applied to
	   * the title in GetData; onCreate calls getFont before GetData so the typeface exists by the
	   * time the title is styled.
	   */
	  Typeface typeface ;
	/**
	 * Analytics tracker used by sendEvent; it stays null until onCreate assigns it, so sendEvent
	 * cannot be called before that point.
	 */
	private EasyTracker easyTracker = null; 
		@Override
		public void onBackPressed() {
		 FinishThis();	
		}

		private void FinishThis() {
		// overridePendingTransition is called directly after finish() so the closing uses these
		// scale and drop animations instead of the default exit transition.
		finish();
		overridePendingTransition(R.anim.enter_scalein,R.anim.enter_dropout);	
			
		}

		@Override
	 	protected void onResume() {
	 		super.onResume();
	 		GetData() ;
	 	}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.show);
			
			 prefs = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());
			
			// The order matters: the database file must be checked and copied before GetData
			// queries it, and the font must be loaded before GetData styles the title.
			ADAD() ;
			getFont();
			checkDBfile();
			SetKeepScreen() ;
			GetData();
			SetScroll();
	          // The tracker is assigned on the line before sendEvent, which dereferences it.
	          easyTracker = EasyTracker.getInstance(ShowLIST.this);
	          sendEvent("List Anavin", "View", "View Anavin");
			   // Floating button opening the search screen; this activity stays underneath, so
			   // coming back triggers onResume and a list reload.
			   ImageButton shareIt=(ImageButton) this.findViewById(R.id.main_fab);
			   shareIt.setOnClickListener(new View.OnClickListener() {

	    			

	    			@Override
	    			public void onClick(View v) {
	    			    startActivity(new Intent(getApplicationContext(),
						AndroidSQLiteForSearch.class));				
	    				
	    			}
	    		});
			anim= (TextView) findViewById(R.id.animm);
			

			// Any failure in this block, such as a titles array shorter than the drawn index, is
			// swallowed; the text then stays as laid out while the icon switch below still runs
			// with newrnd.
			try {
			    String[] Titles = getResources().getStringArray(R.array.titles);
				
				int minimum = 0 ;
				
				
				Random rn = new Random();
				// nextInt(162) returns 0 to 161 inclusive, one value per case of the icon switch
				// below. minimum is 0, so both additions leave the value unchanged: a draw of 37
				// stays 37, showing titles[37] with the gallery_app_lockk icon.
				int range = 161 + 1;
				 
				// Stored in the field newrnd rather than a local so the title click listener below
				// can pass the same index to DialogAbout.
				newrnd = rn.nextInt(range) + minimum;
				newrnd = newrnd + minimum;
				System.out.println("sss"+newrnd);
				anim.setText(Titles[newrnd]);
				
				   }catch(Exception e)
			  {}
			ImageView ivico = (ImageView) findViewById(R.id.icocc);
		
			
			// Picks the icon for the same index as the title; every value the draw can produce has
			// a case, so the icon is always replaced.
			switch (newrnd)
			{
			case 0 :
			ivico.setImageResource(R.drawable.lanterr);	
			break;
			case 1 :
				ivico.setImageResource(R.drawable.loghatmoein);	
			break ;
			case 2 :
				ivico.setImageResource(R.drawable.unfolloww);	
			break ;
			case 3 :
				ivico.setImageResource(R.drawable.jetbrowserr);	
			break ;
			
			case 4 :
				ivico.setImageResource(R.drawable.romann);	
			break ;
			
			case 5 :
				ivico.setImageResource(R.drawable.caferomann);	
			break ;
			case 6 :
				ivico.setImageResource(R.drawable.pakhsh_zendee);	
			break ;
			case 7 :
				ivico.setImageResource(R.drawable.telegramm);	
			break ;
			case 8 :
				ivico.setImageResource(R.drawable.nodbehh);	
			break ;
			case 9 :
				ivico.setImageResource(R.drawable.salavate_khasee);	
			break ;
			case 10 :
				ivico.setImageResource(R.drawable.doaahdd);	
			break ;
			case 11 :
				ivico.setImageResource(R.drawable.sherakk);	
			break ;
			case 12 :
				ivico.setImageResource(R.drawable.ziarat_ashooraa);	
			break ;
			case 13 :
				ivico.setImageResource(R.drawable.dlinstaa);	
			break ;
			case 14 :
				ivico.setImageResource(R.drawable.dicfa2enn);	
			break ;
			case 15 :
				ivico.setImageResource(R.drawable.arameshsabzz);	
			break;	
			case 16 :
				ivico.setImageResource(R.drawable.flaplock);	
			break ;	
			case 17 :
				ivico.setImageResource(R.drawable.qurankarimm);	
			break ;	
			case 18 :
				ivico.setImageResource(R.drawable.zarbolmasalhayequranii);	
			break ;	
			case 19 :
				ivico.setImageResource(R.drawable.mafatihh);	
			break ;	
			case 20 :
				ivico.setImageResource(R.drawable.filterscreenn);	
			break ;
			case 21 :
				ivico.setImageResource(R.drawable.payamakquranii);	
			break;
			case 22 :
				ivico.setImageResource(R.drawable.plucklock);	
			break;
			case 23 :
				ivico.setImageResource(R.drawable.taghvimm);	
			break;
			case 24 :
				ivico.setImageResource(R.drawable.sokhananbozorgann);	
			break;
			case 25 :
				ivico.setImageResource(R.drawable.keykshirinii);	
			break;
			case 26 :
				ivico.setImageResource(R.drawable.kamikhandee);	
			break;
			case 27 :
				ivico.setImageResource(R.drawable.apkmanagerr);	
			break;
			case 28 :
				ivico.setImageResource(R.drawable.ghazaheye_daryaeii);	
			break;
			case 29 :
				ivico.setImageResource(R.drawable.gosh_halgh_binii);	
			break;
			case 30 :
				ivico.setImageResource(R.drawable.ghazaheyeforiee);	
			break;
			case 31 :
				ivico.setImageResource(R.drawable.qurann);	
			break;
			case 32 :
				ivico.setImageResource(R.drawable.dastyar_nett);	
			break;
			case 33 :
				ivico.setImageResource(R.drawable.old_phone_dialerr);	
			break;
			case 34 :
				ivico.setImageResource(R.drawable.oldphone_screenlockk);	
			break;
			case 35 :
				ivico.setImageResource(R.drawable.noor_browserr);	
			break;
			case 36 :
				ivico.setImageResource(R.drawable.wallpaperr);	
			break;
			case 37 :
				ivico.setImageResource(R.drawable.gallery_app_lockk);	
			break;
			case 38 :
				ivico.setImageResource(R.drawable.rsss);	
			break;
			case 39 :
				ivico.setImageResource(R.drawable.hamrahe_mann);	
			break;
			case 40 :
				ivico.setImageResource(R.drawable.torchh);	
			break;
			case 41 :
				ivico.setImageResource(R.drawable.widgetclockk);	
			break;
			case 42 :
				ivico.setImageResource(R.drawable.apphistoree);	
			break;
			case 43 :
				ivico.setImageResource(R.drawable.filemanagerr);	
			break;
			case 44 :
				ivico.setImageResource(R.drawable.elanlockk);	
			break;
			case 45 :
				ivico.setImageResource(R.drawable.battery);	
			break;
			case 46 :
				ivico.setImageResource(R.drawable.dastyarcopy);	
			break;
			case 47 :
				ivico.setImageResource(R.drawable.widgetlockk);	
			break;
			case 48 :
				ivico.setImageResource(R.drawable.ramboosterr);	
			break;
			case 49:
				ivico.setImageResource(R.drawable.ugaa);	
			break;
			case 50 :
				ivico.setImageResource(R.drawable.gameahkamm);	
			break;
			case 51 :
				ivico.setImageResource(R.drawable.ezterabb);	
			break;
			case 52 :
				ivico.setImageResource(R.drawable.filmm);	
			break;
			case 53 :
				ivico.setImageResource(R.drawable.bazigarzann);	
			break;
			case 54 :
				ivico.setImageResource(R.drawable.bazigarmardd);	
			break;
			case 55 :
				ivico.setImageResource(R.drawable.mohitzendegimann);	
			break;
			case 56 :
				ivico.setImageResource(R.drawable.ravanshenasikodakann);	
			break;
			case 57 :
				ivico.setImageResource(R.drawable.moudshenasii);	
			break;
			case 58 :
				ivico.setImageResource(R.drawable.saladtorshisoss);	
			break;
			case 59 :
				ivico.setImageResource(R.drawable.hesadatt);	
			break;
			case 60 :
				ivico.setImageResource(R.drawable.dezamann);	
			break;
			case 61 :
				ivico.setImageResource(R.drawable.smsmahdavii);	
			break;
			case 62 :
				ivico.setImageResource(R.drawable.ravabet_fardii);	
			break;
			case 63 :
				ivico.setImageResource(R.drawable.dtalerzhii);	
			break;
			case 64 :
				ivico.setImageResource(R.drawable.dulabii);	
			break;
			case 65 :
				ivico.setImageResource(R.drawable.bimarihayeghodadii);	
			break;
			case 66 :
				ivico.setImageResource(R.drawable.giyahan_darooeii);	
			break;
			case 67 :
				ivico.setImageResource(R.drawable.bofuni);	
			break;
			case 68 :
				ivico.setImageResource(R.drawable.mavadmoghazii);	
			break;
			case 69 :
				ivico.setImageResource(R.drawable.anatomii);	
			break;
			case 70 :
				ivico.setImageResource(R.drawable.quransezabanee);	
			break;
			case 71 :
				ivico.setImageResource(R.drawable.bimarihayeghodadii);	
			break;
			case 72 :
				ivico.setImageResource(R.drawable.charbihaa);	
			break;
			case 73 :
				ivico.setImageResource(R.drawable.chashmm);	
			break;
			case 74 :
				ivico.setImageResource(R.drawable.maherajabb);	
			break;
			case 75 :
				ivico.setImageResource(R.drawable.shabarezoohaa);	
			break;
			case 76 :
				ivico.setImageResource(R.drawable.dastgahgovareshh);	
			break;
			case 77 :
				ivico.setImageResource(R.drawable.etemadbenafss);	
			break;
			case 78 :
				ivico.setImageResource(R.drawable.diabett);	
			break;
			case 79 :
				ivico.setImageResource(R.drawable.kasbokarr);	
			break;
			case 80 :
				ivico.setImageResource(R.drawable.adatharaftarhaa);	
			break;
			case 81 :
				ivico.setImageResource(R.drawable.modarastegii);	
			break;
			
			case 82 :
				ivico.setImageResource(R.drawable.taabirkhaabb);	
			break;
			case 83 :
				ivico.setImageResource(R.drawable.bardarii);	
			break;
			case 84 :
				ivico.setImageResource(R.drawable.shakhsiatt);	
			break;
			case 85 :
				ivico.setImageResource(R.drawable.ghessehaa);	
			break;
			case 86 :
				ivico.setImageResource(R.drawable.safarr);	
			break;
			case 87 :
				ivico.setImageResource(R.drawable.quranayebeayee);	
			break;
			case 88 :
				ivico.setImageResource(R.drawable.zekrshomarr);	
			break;
			case 89 :
				ivico.setImageResource(R.drawable.maghzasabb);	
			break;
			case 90 :
				ivico.setImageResource(R.drawable.darshayekotahh);	
			break;
			case 91 :
				ivico.setImageResource(R.drawable.smsnourozz);	
			break;
			case 92 :
				ivico.setImageResource(R.drawable.alakii);	
			break;
			case 93 :
				ivico.setImageResource(R.drawable.vitaminhaa);	
			break;
			case 94 :
				ivico.setImageResource(R.drawable.ayatalkorsii);	
			break;
			case 95 :
				ivico.setImageResource(R.drawable.totiyayedidegann);	
			break;
			case 96 :
				ivico.setImageResource(R.drawable.khorakihaa);	
			break;
			case 97 :
				ivico.setImageResource(R.drawable.saratann);	
			break;
			case 98 :
				ivico.setImageResource(R.drawable.masrafdaroo);	
			break;
			case 99 :
				ivico.setImageResource(R.drawable.afsordegii);	
			break;
			case 100 :
				ivico.setImageResource(R.drawable.zangpishh);	
			break;
			case 101 :
				ivico.setImageResource(R.drawable.zangkhorr);	
			break;
			case 102 :
				ivico.setImageResource(R.drawable.dahandandann);	
			break;
			case 103 :
				ivico.setImageResource(R.drawable.toheedmafzal);	
			break;
			case 104 :
				ivico.setImageResource(R.drawable.majmaalbayann);	
			break;
			
			case 105 :
				ivico.setImageResource(R.drawable.metafizikmediteyshenn);	
			break;
			case 106 :
				ivico.setImageResource(R.drawable.razhayejavanii);	
			break;
			case 107 :
				ivico.setImageResource(R.drawable.khabb);	
			break;
			case 108 :
				ivico.setImageResource(R.drawable.hamechizghalbb);	
			break;
			case 109 :
				ivico.setImageResource(R.drawable.afzayeshghadd);	
			break;
			case 110 :
				ivico.setImageResource(R.drawable.almizann);	
			break;
			case 111 :
				ivico.setImageResource(R.drawable.dpezeshkii);	
			break;
			case 112 :
				ivico.setImageResource(R.drawable.feyzalalamm);	
			break;
			case 113 :
				ivico.setImageResource(R.drawable.sabkzendegii);	
			break;
			case 114 :
				ivico.setImageResource(R.drawable.mafahimquranii);	
			break;
			case 115 :
				ivico.setImageResource(R.drawable.sargarmi);	
			break;
			case 116 :
				ivico.setImageResource(R.drawable.maharathaye_zendegi);	
			break;
			case 117 :
				ivico.setImageResource(R.drawable.soalattafsirr);	
			break;
			case 118 :
				ivico.setImageResource(R.drawable.khasaess);	
			break;
			case 119 :
				ivico.setImageResource(R.drawable.aeinhamsardarii);	
			break;
			case 120 :
				ivico.setImageResource(R.drawable.rszz);	
			break;
			case 121 :
				ivico.setImageResource(R.drawable.moshaverekhh);	
			break;
			case 122 :
				ivico.setImageResource(R.drawable.moharamm);	
			break;
			case 123 :
				ivico.setImageResource(R.drawable.ravanshenasizz);	
			break;
			case 124 :
				ivico.setImageResource(R.drawable.hekayatt);	
			break;
			case 125 :
				ivico.setImageResource(R.drawable.savabb);	
			break;
			case 126 :
				ivico.setImageResource(R.drawable.bimarihaa);	
			break;
			case 127 :
				ivico.setImageResource(R.drawable.haghalyaghinn);	
			break;
			case 128 :
				ivico.setImageResource(R.drawable.azelmbedanimm);	
			break;
			case 129 :
				ivico.setImageResource(R.drawable.daroapp);	
			break;
			case 130 :
				ivico.setImageResource(R.drawable.tarikhislamm);	
			break;
			case 131 :
				ivico.setImageResource(R.drawable.merajalsaadee);	
			break;
			case 132 :
				ivico.setImageResource(R.drawable.rezhimvataghziee);	
			break;
			case 133 :
				ivico.setImageResource(R.drawable.elmii);	
			break;
			case 134 :
				ivico.setImageResource(R.drawable.erfann);	
			break;
			case 135 :
				ivico.setImageResource(R.drawable.olumquranii);	
			break;
			case 136 :
				ivico.setImageResource(R.drawable.khanedarii);	
			break;
			case 137 :
				ivico.setImageResource(R.drawable.moopostt);	
			break;
			case 138 :
				ivico.setImageResource(R.drawable.gomomii);	
			break;
			case 139 :
				ivico.setImageResource(R.drawable.mshoghli);	
			break;
			case 140 :
				ivico.setImageResource(R.drawable.ahkam);	
			break;
			case 141 :
				ivico.setImageResource(R.drawable.gqurani);	
			break;
			case 142 :
				ivico.setImageResource(R.drawable.maharathaye_zendegi);	
			break;
			case 143 :
				ivico.setImageResource(R.drawable.ezdevajvakhanevade);	
			break;
			
			case 144 :
				ivico.setImageResource(R.drawable.gmazhabi);	
			break;
			case 145 :
				ivico.setImageResource(R.drawable.bekhanid_bedanid);	
			break;
			case 146 :
				ivico.setImageResource(R.drawable.metafizik);	
			break;
			case 147 :
				ivico.setImageResource(R.drawable.mahdaviat);	
			break;
			case 148 :
				ivico.setImageResource(R.drawable.eynalhayat);	
			break;
			case 149 :
				ivico.setImageResource(R.drawable.montahiolamal);	
			break;
			case 150 :
				ivico.setImageResource(R.drawable.hayatolqolub);	
			break;
			case 151 :
				ivico.setImageResource(R.drawable.tanasobandam);	
			break;
			case 152 :
				ivico.setImageResource(R.drawable.ezdevaj);	
			break;
			case 153 :
				ivico.setImageResource(R.drawable.heliyatolmotaghin);	
			break;
			case 154 :
				ivico.setImageResource(R.drawable.moad);	
			break;
			case 155 :
				ivico.setImageResource(R.drawable.drhamrah);	
			break;
			case 156 :
				ivico.setImageResource(R.drawable.forough);	
			break;
			case 157 :
				ivico.setImageResource(R.drawable.manav);	
			break;
			case 158 :
				ivico.setImageResource(R.drawable.olama);	
			break;
			case 159 :
				ivico.setImageResource(R.drawable.tafsir);	
			break;
			case 160 :
				ivico.setImageResource(R.drawable.adiyeezkarr);	
			break;
			case 161 :
				ivico.setImageResource(R.drawable.akarbordii);	
			break;
			}
			   // This local shadows the field ic; the header is stretched to 1.6 times its width
			   // and back over one second each time the screen is created.
			   View ic = findViewById(R.id.llaa) ;

			   ObjectAnimator.ofFloat(ic, "scaleX",
			     1.0f, 1.6f, 1.0f).setDuration(1000).start(); 
			   // Tapping the random title opens DialogAbout with newrnd, so the dialog matches the
			   // title and icon shown.
			   anim .setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View arg0) {
						DialogAbout da = new DialogAbout(ShowLIST.this,newrnd);
						da.show();
					}
				});		  
		}
		
		

	     /**
	      * Ties the floating bar to the list's scroll state: it slides out of view when a finger
	      * starts dragging the list and slides back when scrolling stops.
	      */
	     private void SetScroll() {
	    	 ListView  scrollView;
	 		scrollView=(ListView) findViewById(R.id.listView);
	 		scrollView.setOnScrollListener(new AbsListView.OnScrollListener()
	 		{

	 		    @Override
	 		    public void onScrollStateChanged(AbsListView arg0, int arg1) {
	 		        System.out.println(" a:"+arg1);
	 		        // Only idle and touch-scroll are handled; during a fling the bar stays where
	 		        // it is until the fling ends in the idle state.
	 		        switch (arg1)
	 		        {
	 		        case SCROLL_STATE_IDLE:
	 		        	show() ;
	 		        break ;
	 		        case SCROLL_STATE_TOUCH_SCROLL:
	 		        	hide() ;
	 		        break ;
	 		        }
	 		    }

	 		    @Override
	 		    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	 		    }



	 		});		
		}

		int D = 0 ;
		int newrnd = 0 ;
		  /**
		   * Builds the list for category C. C indexes the colors array directly but mytitle at
		   * C-1, so for C = 3 the background is colors[3] and the title is mytitle[2]. Without
		   * extras, getExtras returns null and the whole method ends in the catch with nothing
		   * loaded.
		   */
		  private void GetData() {
	  		try{
	  		Bundle tag = getIntent().getExtras();
			int C = tag.getInt("tag");  			
	  		sss = (LinearLayout) findViewById(R.id.myrl) ;
	  		String[] allColors = getResources().getStringArray(R.array.colors);		
	  	sss.setBackgroundColor(Color.parseColor(allColors[C]));	 
	 
			adapter = new ListAdapter(this,C);
			listView = (ListView) findViewById(R.id.listView);
			// Captured before a new adapter is set, because setting a new adapter starts the list
			// from the top; setSelection afterwards puts the user back at the same row.
			currentPosition = listView.getFirstVisiblePosition();
			// The database helper is opened only for the query and closed once the adapter has
			// been attached.
			hotornot in = new hotornot(this);
			in.open();	
			list = in.getdata(C);
			System.out.println("list : "+list.size()+"1");
			adapter.setData(list);
			 // The plain adapter is wrapped in a swing-in-from-bottom animation adapter, which is
			 // given the ListView before being set on it.
			 SwingBottomInAnimationAdapter scale = new SwingBottomInAnimationAdapter(adapter);
	            scale.setAbsListView(listView);
			listView.setAdapter(scale);
			in.close();
			listView.setSelection(currentPosition);
			 TextView tt = (TextView) findViewById(R.id.act); 
			 String[] ghazaHA = getResources().getStringArray(R.array.mytitle);	  
			 // The title string is passed through PersianReshape.fa before display, then the
			 // preference font is applied.
			 tt.setText(PersianReshape.fa(ghazaHA[C-1],getApplicationContext()));
			 tt.setTypeface(typeface);
	  		} catch (Exception e) {
				e.printStackTrace();
			}
		}

		  void sendEvent(String category, String action, String label) {
				// Builds an event with a null value from the three strings and hands it to the
				// tracker.
				easyTracker.send(MapBuilder.createEvent(category, action, label, null).build());
				                
		}

		  @Override
		  public void onStart() {
		    super.onStart();
		    // These start and stop hooks mark when this screen becomes visible and hidden for the
		    // analytics session.
		    EasyTracker.getInstance(this).activityStart(this);
		  }

		  @Override
		  public void onStop() {
		    super.onStop();
		    EasyTracker.getInstance(this).activityStop(this);
		  }
	 	private void ADAD() {
		// With the preference missing, the default false keeps the ad area visible.
		if(prefs.getBoolean(ProMODE,false))
		{
			LinearLayout LL = (LinearLayout) findViewById(R.id.myadad);
			LL .setVisibility(View.GONE);	
		}

		}
		 private void SetKeepScreen() {
				if (prefs.getBoolean("screen",false)) {
					// runs before GetData, so the layout may not be looked up yet
					sss = (LinearLayout) findViewById(R.id.myrl) ;
					sss.setKeepScreenOn (true);											
				}		
			}
		private void getFont() {
			// The "font" preference holds an asset path; without it the byekan font is used.
			String Fname = prefs.getString("font", "font/byekan.TTF");
			 typeface = Typeface.createFromAsset(
					getAssets(),Fname);
		}		  		
		private void checkDBfile()
		{	
			// The helper is opened and closed once before the size check. File.length() reads 0
			// for a missing file, so a missing database also falls under the threshold below and
			// is copied from the asset database.db.
			hotornot info = new hotornot(this);
			info.open();		
			info.close();  
			final String destPath = "/data/data/" + getPackageName()
					+ "/databases/database.db";
		File f = new File(destPath);
		System.out.println("file size : "+f.length());	
			// a smaller file is taken as an incomplete copy and replaced from the assets
			if (f.length()<100000L) {
				f.delete();
				try {
					Log.v("TAG","coppy is begin");	
				
					
					// After the delete this is true unless the deletion failed, in which case the
					// existing file is left alone and nothing is copied.
					if (!f.exists()) {
						Log.v("TAG","if is exist copy it");
						Log.v("TAG","File Not Exist");		
						
						InputStream in = getAssets().open("database.db");
						
						OutputStream out = new FileOutputStream(destPath);
						
						// Copies in 1024-byte chunks until read signals end of stream with -1;
						// opening the FileOutputStream creates the destination file.
						byte[] buffer = new byte[1024];
						int length;
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
						in.close();
						out.close();
						
							Log.v("TAG","close ");
					}
									
				} catch (FileNotFoundException e) {
							// Copy errors are only logged; the method returns normally and GetData
							// then works with whatever file is present.
							e.printStackTrace();	
				} catch (IOException e) {
					Log.v("TAG","ioexeption");
						e.printStackTrace();
				}
			}	
		}
		 @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		private void show() {
	 		   LinearLayout relLayout = (LinearLayout)findViewById(R.id.newpostfloatt);
	 		   // Animates the floating bar back to its laid-out position, undoing the 360-pixel
	 		   // offset applied by hide.
	 		   ObjectAnimator.ofFloat(relLayout, "translationY",0f).start(); 
		}
	 		@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			private void hide() {
		 		   LinearLayout relLayout = (LinearLayout)findViewById(R.id.newpostfloatt);
		 		   // Shifts the floating bar 360 pixels down from its laid-out place; show brings
		 		   // it back to 0.
		 		   ObjectAnimator.ofFloat(relLayout, "translationY",360f).start(); 

	 		
		}

}
