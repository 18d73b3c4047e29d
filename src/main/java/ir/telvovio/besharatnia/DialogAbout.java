/*
 * Shows details for one entry picked by an index. The title, summary and link come from parallel
 * string arrays (titles, sumuary, links), and the picture comes from a fixed drawable table, all
 * read at the same position. The first button opens the entry's web page built from its link, the
 * second shares that page through a system chooser, and either click closes the dialog. The text
 * and buttons use the typeface named in shared preferences.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

public class DialogAbout extends Dialog implements
        android.view.View.OnClickListener {
    public Activity c;
    /**
     * Position into links, titles, sumuary and the icon table; it must be a valid index in all
     * four, or onCreate throws ArrayIndexOutOfBoundsException. For example, 162 fails on the
     * 162-entry icon table, whose indexes run from 0 to 161.
     */
    int id;
    public Dialog d;
    public Button com;
    Typeface typeface;
    SharedPreferences prefs;
    /**
     * Kept as a field because onClick rebuilds the share text from links[id] after onCreate has
     * returned.
     */
    String[] links;
    /**
     * Built once in onCreate and fired by the first button, so onClick relies on onCreate having
     * run.
     */
    Intent nazarint;


    /**
     * Only stores the activity and the index; all reading of resources waits for onCreate, so a
     * bad index surfaces only when the dialog is shown.
     */
    public DialogAbout(Activity a, int ID) {
        super(a);
        c = a;
        id = ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to precede setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_dialog);


        ImageView iv = (ImageView) findViewById(R.id.img);
        // Read in onCreate from the activity's resources; indexing it by id is what ties each
        // entry to its link.
        links = c.getResources().getStringArray(R.array.links);

        // The stored link value is appended unencoded after the query key, so a link stored as abc
        // gives a URL ending in p=abc; the same string is reused for sharing.
        nazarint = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/?p=" + links[id]));

        // Titles and summaries are read at the same index as the link, so the arrays have to stay
        // in the same order.
        final String[] Titles = c.getResources().getStringArray(R.array.titles);
        final String[] summury = c.getResources().getStringArray(R.array.sumuary);
        com = (Button) findViewById(R.id.comente);
        Button sha = (Button) findViewById(R.id.share);
        TextView t = (TextView) findViewById(R.id.txt_dia);
        TextView p = (TextView) findViewById(R.id.please);
        com.setOnClickListener(this);
        sha.setOnClickListener(this);
        p.setText(PersianReshape.reshape(Titles[id]));
        t.setText(PersianReshape.reshape(summury[id]));
        // Loads the typeface before the setTypeface calls below; until then the field is still
        // null.
        getFont();
        com.setText(PersianReshape.reshape("مشاهده ونصب"));
        com.setTypeface(typeface);
        sha.setText(PersianReshape.reshape("اشتراک گزاری"));
        sha.setTypeface(typeface);
        p.setTypeface(typeface);
        t.setTypeface(typeface);

        // Position N here must show the same entry as position N in the string arrays; the
        // trailing numbers mark each position. A few drawables repeat, such as at 65 and 71, so
        // those entries share an image. Adding an entry means appending to every array at the same
        // spot.
        int[] icons = {R.drawable.lanterr,//0
                R.drawable.loghatmoein,//1
                R.drawable.unfolloww,//2
                R.drawable.jetbrowserr,//3
                R.drawable.romann,//4
                R.drawable.caferomann,//5
                R.drawable.pakhsh_zendee,//6
                R.drawable.telegramm,//7
                R.drawable.nodbehh,//8
                R.drawable.salavate_khasee,//9
                R.drawable.doaahdd,//10
                R.drawable.sherakk,//11
                R.drawable.ziarat_ashooraa,//12
                R.drawable.dlinstaa,//13
                R.drawable.dicfa2enn,//14
                R.drawable.arameshsabzz,//15
                R.drawable.flaplock,//16
                R.drawable.qurankarimm,//17
                R.drawable.zarbolmasalhayequranii,//18
                R.drawable.mafatihh,//19
                R.drawable.filterscreenn,//20
                R.drawable.payamakquranii,//21
                R.drawable.plucklock,//22
                R.drawable.taghvimm,//23
                R.drawable.sokhananbozorgann,//24
                R.drawable.keykshirinii,//25
                R.drawable.kamikhandee,//26
                R.drawable.apkmanagerr,//27
                R.drawable.ghazaheye_daryaeii,//28
                R.drawable.gosh_halgh_binii,//29
                R.drawable.ghazaheyeforiee,//30
                R.drawable.qurann,//31
                R.drawable.dastyar_nett,//32
                R.drawable.old_phone_dialerr,//33
                R.drawable.oldphone_screenlockk,//34
                R.drawable.noor_browserr,//35
                R.drawable.wallpaperr,//36
                R.drawable.gallery_app_lockk,//37
                R.drawable.rsss,//38
                R.drawable.hamrahe_mann,//39
                R.drawable.torchh,//40
                R.drawable.widgetclockk,//41
                R.drawable.apphistoree,//42
                R.drawable.filemanagerr,//43
                R.drawable.elanlockk,//44
                R.drawable.battery,//45
                R.drawable.dastyarcopy,//46
                R.drawable.widgetlockk,//47
                R.drawable.ramboosterr,//48
                R.drawable.ugaa,//49
                R.drawable.gameahkamm,//50
                R.drawable.ezterabb,//51
                R.drawable.filmm,//52
                R.drawable.bazigarzann,//53
                R.drawable.bazigarmardd,//54
                R.drawable.mohitzendegimann,//55
                R.drawable.ravanshenasikodakann,//56
                R.drawable.moudshenasii,//57
                R.drawable.saladtorshisoss,//58
                R.drawable.hesadatt,//59
                R.drawable.dezamann,//60
                R.drawable.smsmahdavii,//61
                R.drawable.ravabet_fardii,//62
                R.drawable.dtalerzhii,//63
                R.drawable.dulabii,//64
                R.drawable.bimarihayeghodadii,//65
                R.drawable.giyahan_darooeii,//66
                R.drawable.bofuni,//67
                R.drawable.mavadmoghazii,//68
                R.drawable.anatomii,//69
                R.drawable.quransezabanee,//70
                R.drawable.bimarihayeghodadii,//71
                R.drawable.charbihaa,//72
                R.drawable.chashmm,//73
                R.drawable.maherajabb,//74
                R.drawable.shabarezoohaa,//75
                R.drawable.dastgahgovareshh,//76
                R.drawable.etemadbenafss,//77
                R.drawable.diabett,//78
                R.drawable.kasbokarr,//79
                R.drawable.adatharaftarhaa,//80
                R.drawable.modarastegii,//81
                R.drawable.taabirkhaabb,//82
                R.drawable.bardarii,//83
                R.drawable.shakhsiatt,//84
                R.drawable.ghessehaa,//85
                R.drawable.safarr,//86
                R.drawable.quranayebeayee,//87
                R.drawable.zekrshomarr,//88
                R.drawable.maghzasabb,//89
                R.drawable.darshayekotahh,//90
                R.drawable.smsnourozz,//91
                R.drawable.alakii,//92
                R.drawable.vitaminhaa,//93
                R.drawable.ayatalkorsii,//94
                R.drawable.totiyayedidegann,//95
                R.drawable.khorakihaa,//96
                R.drawable.saratann,//97
                R.drawable.masrafdaroo,//98
                R.drawable.afsordegii,//99
                R.drawable.zangpishh,//100
                R.drawable.zangkhorr,//101
                R.drawable.dahandandann,//102
                R.drawable.toheedmafzal,//103
                R.drawable.majmaalbayann,//104
                R.drawable.metafizikmediteyshenn,//105
                R.drawable.razhayejavanii,//106
                R.drawable.khabb,//107
                R.drawable.hamechizghalbb,//108
                R.drawable.afzayeshghadd,//109
                R.drawable.almizann,//110
                R.drawable.dpezeshkii,//111
                R.drawable.feyzalalamm,//112
                R.drawable.sabkzendegii,//113
                R.drawable.mafahimquranii,//114
                R.drawable.sargarmi,//115
                R.drawable.maharathaye_zendegi,//116
                R.drawable.soalattafsirr,//117
                R.drawable.khasaess,//118
                R.drawable.aeinhamsardarii,//119
                R.drawable.rszz,//120
                R.drawable.moshaverekhh,//121
                R.drawable.moharamm,//122
                R.drawable.ravanshenasizz,//123
                R.drawable.hekayatt,//124
                R.drawable.savabb,//125
                R.drawable.bimarihaa,//126
                R.drawable.haghalyaghinn,//127
                R.drawable.azelmbedanimm,//128
                R.drawable.daroapp,//129
                R.drawable.tarikhislamm,//130
                R.drawable.merajalsaadee,//131
                R.drawable.rezhimvataghziee,//132
                R.drawable.elmii,//133
                R.drawable.erfann,//134
                R.drawable.olumquranii,//135
                R.drawable.khanedarii,//136
                R.drawable.moopostt,//137
                R.drawable.gomomii,//138
                R.drawable.mshoghli,//139
                R.drawable.ahkam,//140
                R.drawable.gqurani,//141
                R.drawable.maharathaye_zendegi,//142
                R.drawable.ezdevajvakhanevade,//143
                R.drawable.gmazhabi,//144
                R.drawable.bekhanid_bedanid,//145
                R.drawable.metafizik,//146
                R.drawable.mahdaviat,//147
                R.drawable.eynalhayat,//148
                R.drawable.montahiolamal,//149
                R.drawable.hayatolqolub,//150
                R.drawable.tanasobandam,//151
                R.drawable.ezdevaj,//152
                R.drawable.heliyatolmotaghin,//153
                R.drawable.moad,//154
                R.drawable.drhamrah,//155
                R.drawable.forough,//156
                R.drawable.manav,//157
                R.drawable.olama,//158
                R.drawable.tafsir,//159
                R.drawable.adiyeezkarr,//160
                R.drawable.akarbordii//161

        };
        // Picks the image last; an id past 161 throws here even if the string arrays are longer.
        iv.setImageResource(icons[id]);
    }

    /**
     * Uses the same preference key as the other dialogs' getFont, but with its own default asset
     * path, which applies only when no font was stored.
     */
    private void getFont() {
        prefs= PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
        final String Fname = prefs.getString("font", "font/bkamranb.TTF");
        typeface = Typeface.createFromAsset(c.getAssets(), Fname);

    }

    /**
     * Both actions start activities from the owning activity c, not from the dialog's context,
     * before the shared dismiss below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comente:
                c.startActivity(nazarint);
                break;
            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The subject is a string of spaces, so targets that show a subject line get an
                // effectively blank one.
                String shareBody = "   ";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The body is a fixed prompt, a newline, then the same URL that nazarint opens, so
                // a shared message and the first button point at the same page.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "برنامه را دانلود کن" + "\n" + "http://apps.example/?p=" + links[id]);
                // Wraps the send intent in a chooser so the user picks the target app each time
                // instead of a remembered default.
                c.startActivity(Intent.createChooser(sharingIntent, "  از طریق"));
                break;
        }
        // Reached after both cases, so the dialog closes once the view or share activity has been
        // launched.
        dismiss();
    }

}
