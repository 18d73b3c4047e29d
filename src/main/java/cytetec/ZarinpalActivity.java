/*
 * Runs a purchase screen that builds a billing request URL from the mail, mobile and serial
 * extras, loads it inside an embedded WebView, and shows the current address in a label above it.
 * The mail value is Base64-encoded before it goes into the query, while mobile and serial are
 * appended as given. One button opens the same URL in an outside viewer. Another opens a dialog
 * where an activation code is entered after a connectivity check. Without extras the screen shows
 * a toast and closes itself.
 */
package cytetec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

import java.io.UnsupportedEncodingException;

public class ZarinpalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zarinpal_buy);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String mail = extras.getString("mail");
            String mobil = extras.getString("mobil");
            String serial = extras.getString("serial");
            // Starting as an empty array means a failed UTF-8 encoding yields an empty Base64
            // value instead of leaving data unassigned.
            byte[] data = new byte[0];
            try {
                assert mail != null;
                data = mail.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String base64Mail = Base64.encodeToString(data, Base64.DEFAULT);
            // For example, mobil "0912" and serial "X1" end the URL with "&mobil=0912&serial=X1".
            // Only mail is encoded, so the other two are inserted without any escaping.
            final String requestUrl = "http://billing.example/android/request.php?id=16&mail=" + base64Mail + "&mobil=" + mobil + "&serial=" + serial;
            // Declared final so the WebViewClient callbacks below can rewrite and hide this label
            // as pages change.
            final TextView txtUrl = (TextView) findViewById(R.id.txtUrl);
            txtUrl.setText(requestUrl);
            Button btnBack = (Button) findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW hands the request URL to whichever app handles it, separately
                    // from the embedded WebView.
                    String url = requestUrl;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
            Button btnEnterActivationCode = (Button) findViewById(R.id.btnEnterActivationCode);
            btnEnterActivationCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on every click, so its three button listeners are
                    // bound afresh each time it opens.
                    final MyDialogPay dialogThree = new MyDialogPay(ZarinpalActivity.this);
                    dialogThree.setConfig(R.layout.dialog_zarinpal_three, true, true);
                    Dialog dialogInstanceThree = dialogThree.getInstance();

                    //set Back Button
                    Button btnBackThree = (Button) dialogInstanceThree.findViewById(R.id.btnBack);
                    btnBackThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogThree.closeDialog();
                        }
                    });

                    Button help_step_end = (Button) dialogInstanceThree.findViewById(R.id.help_step_end);
                    help_step_end.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://billing.example/ask.php"));
                            startActivity(browse);
                        }
                    });

                    Button btnActivation = (Button) dialogInstanceThree.findViewById(R.id.btnActivation);
                    btnActivation.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Connectivity is checked before the field is read. A code that is
                            // empty or only whitespace after trimming gets its own toast.
                            if (!NetworkUtil.isNetworkConnected(ZarinpalActivity.this.getBaseContext())) {
                                Toast.makeText(ZarinpalActivity.this.getBaseContext(), "لطفابه اینترنت متصل شوید.", Toast.LENGTH_SHORT).show();
                            } else {
                                EditText txtActivationCode = (EditText) dialogInstanceThree.findViewById(R.id.txtActivationCode);
                                if (txtActivationCode.getText().toString().trim().equals("")) {
                                    Toast.makeText(ZarinpalActivity.this.getBaseContext(), "کدفعالسازی راواردکنید", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    dialogThree.showDialog();
                }
            });

            WebView webView = (WebView) findViewById(R.id.myWebView);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            webView.setWebViewClient(new WebViewClient() {

                // Kept as a field of the anonymous client so onPageStarted and onPageFinished
                // share one dialog across a page load.
                MyProgressDialog myProgressDialog = null;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL in the same view and returning true keeps link navigation
                    // inside this WebView rather than passing it to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // onPageStarted can fire several times before a finish, for example on
                    // redirects, and the null check keeps only one dialog open.
                    if (myProgressDialog == null) {
                        myProgressDialog = new MyProgressDialog(ZarinpalActivity.this);
                        myProgressDialog.showProgress("در حال اتصال", "در حال اتصال");
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (myProgressDialog != null) {
                        myProgressDialog.closeProgress();
                        // Clearing the reference lets the next navigation create and show a fresh
                        // dialog.
                        myProgressDialog = null;
                    }
                    txtUrl.setText(url);
                    // The match ignores case, so an address such as ".../VERIFY.PHP?x=1" also
                    // hides the label. Nothing in this class makes it visible again afterwards.
                    if (url.toLowerCase().contains("verify.php")) {
                        txtUrl.setVisibility(View.GONE);
                    }
                }
            });

            // This first load starts the onPageStarted and onPageFinished cycle above, which
            // manages the progress dialog.
            webView.loadUrl(requestUrl);
        } else {
            //There isn't any extras.
            Toast.makeText(ZarinpalActivity.this, "bundle not set", Toast.LENGTH_SHORT).show();
            // Closes the screen because it cannot build a request URL without the extras.
            finish();
        }
    }

}
