/*
 * Runs a paid-upgrade flow: a chain of dialogs lets the user buy or activate the full version by
 * email, by mobile number or by a device serial, and each choice starts a background task that
 * posts form fields to a remote endpoint. The activity builds every dialog and wires its buttons
 * in onCreate, and each button swaps which dialog is showing. The three static AsyncTask classes
 * show a progress dialog, send the request in doInBackground and read the reply in onPostExecute
 * by substring matching. On success they write true under LiteMODE into the "settings" file and
 * under ProMODE into the default preferences, through the static data and data1 fields.
 */
package cytetec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.moadshenasii2.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no layout of its own; everything it shows lives in MyDialogPay dialogs, so closing the first
 * dialog with its close button ends the whole activity.
 */
public class CyteTec extends Activity {
	
	
    /**
     * Preference key set to true in the default SharedPreferences once activation succeeds.
     */
    public static String ProMODE = "profesional";
    private String deviceid;
    /**
     * Static, so the nested static task classes can reassign them. After any activation, data
     * points at the "settings" file and data1 at the default preferences.
     */
    static SharedPreferences data, data1;
    /**
     * Name of the private SharedPreferences file that receives the LiteMODE flag.
     */
    public static String file = "settings";
    /**
     * Preference key set to true in the "settings" file once activation succeeds.
     */
    public static String LiteMODE = "lite";

    	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Dialog One
		 */
		final MyDialogPay dialogOne = new MyDialogPay(this);
		dialogOne.setConfig(R.layout.dialog_zarinpal_one, true, true);
		// Buttons are looked up on the dialog instance before it is shown; it is only shown at the
		// end of onCreate, after every listener is attached.
		final Dialog dialogInstanceOne = dialogOne.getInstance();

		Button btnClose = (Button) dialogInstanceOne.findViewById(R.id.btnNowNo);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Closes the dialog first, then finishes the activity, so the user leaves without
				// buying.
				dialogOne.closeDialog();
				CyteTec.this.finish();
			}
		});

		Button btnWhatIsGoldVersion = (Button) dialogInstanceOne.findViewById(R.id.accode);
		btnWhatIsGoldVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		Button btnGetGoldVersion = (Button) dialogInstanceOne.findViewById(R.id.btnGetGoldVersion);
		btnGetGoldVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				/**
				 * Level Two Dialog
				 */
				final MyDialogPay dialogTwo = new MyDialogPay(CyteTec.this);
				// The second dialog and its listeners are rebuilt on every click of this button,
				// so the nested listeners below capture a fresh dialogTwo each time.
				dialogTwo.setConfig(R.layout.dialog_zarinpal_two, true, true);
				final Dialog dialogInstanceTwo = dialogTwo.getInstance();

				Button btnBack = (Button) dialogInstanceTwo.findViewById(R.id.btnBack);
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Back returns to the first dialog. dialogOne stays alive because it is
						// captured from onCreate.
						dialogTwo.closeDialog();
						dialogOne.showDialog();
					}
				});
				
				Button btnBuybyserial = (Button) dialogInstanceTwo
						.findViewById(R.id.btnBuybyserial);
				btnBuybyserial.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// The device ID from TelephonyManager is sent as the "serial" field with
						// act "2", and mobile and code are left empty. The reply is handled in
						// doActivationTaskbymob.onPostExecute.
						TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
								Context.TELEPHONY_SERVICE);
						String android_id = telephonyManager.getDeviceId();
						new doActivationTaskbymob(CyteTec.this, "", "", "2",
								 android_id).execute("1");						
						

					}
				});
				
						Button btnBuybymobil = (Button) dialogInstanceTwo
								.findViewById(R.id.btnBuybymobil);
						btnBuybymobil.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								/**
								 * Level moblie Dialog
								 */

								final MyDialogPay dialogmobilone = new MyDialogPay(CyteTec.this);
								// Opens the mobile-payment dialog immediately. Its confirm button
								// below drives both the SMS request and a one-minute lockout.
								dialogmobilone.setConfig(R.layout.paybymobil, true, true);

								dialogmobilone.showDialog();
								final Dialog Instancemobilone = dialogmobilone.getInstance();
								final TextView timers = (TextView) Instancemobilone
										.findViewById(R.id.timers);

								final Button btnBuytayid = (Button) Instancemobilone
										.findViewById(R.id.acmob);
								btnBuytayid.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {

										// The number is read when the button is clicked, not when
										// the dialog opens, so edits made up to that moment are
										// used.
										EditText edi = (EditText) Instancemobilone
												.findViewById(R.id.editTextmobil);
										String phoneValue = edi.getText().toString()
												.trim();

										// Both PayFunc checks must return true; otherwise the
										// click does nothing further in this code.
										if (PayFunc.checkInternet(getBaseContext())) {
											if (PayFunc.checkPhone(getBaseContext(),
													phoneValue)) {
												// The phone number is passed to buyTask's
												// emailValue, so it is posted under the "email" key
												// to the buy endpoint.
												new buyTask(CyteTec.this, phoneValue)
														.execute("1");
												btnBuytayid.setEnabled(true);

												// The timer is started inside try so that an
												// exception from it is shown in the timer text
												// instead of escaping the click handler.
												try {
													// Disable the confirm button for one minute
													new CountDownTimer(60000, 1000) {

														public void onTick(
																long millisUntilFinished) {
															// Shows the whole seconds left with no zero padding:
															// at 59000 ms left the text is "00:59", at 5000 ms
															// it is "00:5".
															timers.setText("00:"
																	+ millisUntilFinished
																	/ 1000);
															timers.setTextColor(Color.RED);
															// Re-disabled on every tick, so the setEnabled(true)
															// just before the timer lasts only until the first
															// tick, and the button stays off for the full 60
															// seconds.
															btnBuytayid
																	.setEnabled(false);
														}

														public void onFinish() {
															// After the minute the user can press confirm again
															// to request another code.
															btnBuytayid.setEnabled(true);
															timers.setTextColor(Color.GREEN);
															timers.setText("00:00");
														}
													}.start();
												}
												catch(Exception e)
												{
													timers.setText(e.toString());
												}

												// A second request, act "1", sends the typed number
												// to the mobile endpoint. A reply containing "3"
												// then opens the code-entry dialog.
												new doActivationTaskbymob(CyteTec.this,
														edi.getText().toString(), "", "1", "")
														.execute("1");

											}
										}
									}
								});

							}
						});

				Button btnBuyFromBazaar = (Button) dialogInstanceTwo.findViewById(R.id.btnBuyFromBazaar);
				btnBuyFromBazaar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Only shows a toast; no request or other screen is started from this
						// button.
						Toast.makeText(getBaseContext(), "پرداخت ازطریق برنامه بازار", Toast.LENGTH_SHORT).show();
					}
				});
				
				Button btnEnterActivationCode = (Button) dialogInstanceTwo.findViewById(R.id.btnEnterActivationCode);
				btnEnterActivationCode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {

						EditText txtEmail = (EditText) dialogInstanceTwo.findViewById(R.id.txtEmail);
						// Final because the activation listener inside dialogThree posts this
						// email together with the typed code.
						final String emailValue = txtEmail.getText().toString().trim();

						if (PayFunc.checkInternet(getBaseContext())) {
							if (PayFunc.checkEmail(getBaseContext(), emailValue)) {

								/**
								 * Dialog Three
								 */

								final MyDialogPay dialogThree = new MyDialogPay(CyteTec.this);
								// The third dialog is created only after both the internet and
								// email checks pass, so invalid input keeps the user on dialogTwo.
								dialogThree.setConfig(R.layout.dialog_zarinpal_three, true, true);
								Dialog dialogInstanceThree = dialogThree.getInstance();

								Button btnBackThree = (Button) dialogInstanceThree.findViewById(R.id.btnBack);
								btnBackThree.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {

										dialogThree.closeDialog();
										dialogTwo.showDialog();
									}
								});

								Button help_step_end = (Button) dialogInstanceThree.findViewById(R.id.help_step_end);
								help_step_end.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// Opens the help page in an external browser via
										// ACTION_VIEW.
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pay.vendor.example/ask.php")));
									}

								});


								Button btnActivation = (Button) dialogInstanceThree.findViewById(R.id.btnActivation);
								btnActivation.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {

										if (PayFunc.checkInternet(getBaseContext())) {

											EditText txtActivationCode = (EditText) dialogInstanceThree.findViewById(R.id.txtActivationCode);
											String activationCodeValue = txtActivationCode.getText().toString().trim();
											// An empty code shows a toast and sends nothing.
											// Surrounding spaces were already removed by trim.
											if (activationCodeValue.equals("")) {

												Toast.makeText(getBaseContext(), "لطفا کد فعال سازی را وارد کنید.", Toast.LENGTH_SHORT).show();
											} else {

												// Posts email and code to the activation endpoint.
												// On a "Done" reply the task stores both flags and
												// finishes this activity.
												new doActivationTask(CyteTec.this, emailValue, activationCodeValue).execute("1");
											}
										}
									}
								});

								// Switches from dialogTwo to dialogThree; Back on dialogThree
								// reverses this.
								dialogTwo.closeDialog();
								dialogThree.showDialog();
							}
						}
					}
				});

				Button btnBuy = (Button) dialogInstanceTwo.findViewById(R.id.btnBuy);
				btnBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						EditText txtEmail = (EditText) dialogInstanceTwo.findViewById(R.id.txtEmail);
						final String emailValue = txtEmail.getText().toString().trim();

						if (PayFunc.checkInternet(getBaseContext())) {
							if (PayFunc.checkEmail(getBaseContext(), emailValue)) {

								new buyTask(CyteTec.this, emailValue).execute("1");
								// Enables the activation-code button once a buy request has been
								// sent for a valid email.
								btnEnterActivationCode.setEnabled(true);
							}
						}
					}
				});

				// Closes the first dialog before showing the second, so only one is visible at a
				// time.
				dialogOne.closeDialog();
				dialogTwo.showDialog();
			}
		});

		// Entry point of the flow; every later dialog is reached from this one's buttons.
		dialogOne.showDialog();
	}

	/**
	 * Ask For Activation Code
	 */
	public static class buyTask extends AsyncTask<String, Integer, String> {

		private String mEmailValue;
		private Activity mActivity;
		private MyProgressDialog myProgressDialog;

		/**
		 * Used for both email and phone values; whatever is passed is sent as "email".
		 */
		public buyTask(Activity activity, String emailValue) {

			mActivity = activity;
			mEmailValue = emailValue;
		}

		// Leaves the task without an activity or value
		public buyTask(CyteTec cyteTec, String value, String deviceid, int mode) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Uses mActivity, so the task must come from the two-argument constructor; the
			// four-argument one leaves it null.
			myProgressDialog = new MyProgressDialog(mActivity);
			myProgressDialog.showProgress("درحال بارگذاری کمی صبرکنید.",
					mActivity.getBaseContext().getString(R.string.please_wait));
		}

		@Override
		protected String doInBackground(String... strings) {

			NetworkUtil networkUtil = new NetworkUtil();
			Map<String, Object> params = new HashMap<String, Object>();
			// The fixed app id 16 is sent with every request, by all three task classes.
			params.put("appid", 16);
			params.put("email", mEmailValue);
			
			String response = networkUtil.sendPost(params, "http://pay.vendor.example/android/buy.php");

			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			myProgressDialog.closeProgress();

			// Any reply containing "false" counts as a server error. Other replies are matched by
			// substring in this order: "Pay" opens ZarinpalActivity with the email, "Activate"
			// shows the resend message, "Fail" does nothing, and anything else shows "3".
			if (!s.contains("false")) { // Server Response

				if (s.contains("Pay")) {

					// Passes the email under "mail" so the payment screen knows which account is
					// paying.
					Intent i = new Intent(mActivity, ZarinpalActivity.class);
                    i.putExtra("mail", mEmailValue);
                    mActivity.startActivity(i);
				} else if (s.contains("Activate")) {

					Toast.makeText(mActivity.getBaseContext(), R.string.resend_activation_code, Toast.LENGTH_SHORT).show();
				} else if (s.contains("Fail")) {

				} else {

					Toast.makeText(mActivity.getBaseContext(), "3", Toast.LENGTH_SHORT).show();
				}
			} else {

				Toast.makeText(mActivity.getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Activate app with activation code
	 */
	public static class doActivationTask extends AsyncTask<String, Integer, String> {

		private String mEmailValue;
		private Activity mActivity;
		private String mActivationCode;
		private MyProgressDialog myProgressDialog;

		public doActivationTask(Activity activity, String emailValue, String activationCode) {

			mActivity = activity;
			mEmailValue = emailValue;
			mActivationCode = activationCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			myProgressDialog = new MyProgressDialog(mActivity);
			myProgressDialog.showProgress("درحال بررسی اعتبارکدفعالسازی",
					mActivity.getBaseContext().getString(R.string.please_wait));
		}

		@Override
		protected String doInBackground(String... strings) {

			NetworkUtil networkUtil = new NetworkUtil();
			Map<String, Object> params = new HashMap<>();
			params.put("appid", 16);
			params.put("email", mEmailValue);
			params.put("code", mActivationCode);
			
			String response = networkUtil.sendPost(params,"http://pay.vendor.example/android/active.php");

			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			myProgressDialog.closeProgress();
			// Replies are matched by substring with "false" checked first. "Pay" means unpaid,
			// "Invalid" means a bad or already used code, and "Done" stores the flags.
			if (!s.contains("false")) { // Server Response

				if (s.contains("Pay")) {

					Toast.makeText(mActivity.getBaseContext(), "پرداخت انجام نشده", Toast.LENGTH_SHORT).show();
				} else if (s.contains("Invalid")) {

					Toast.makeText(mActivity.getBaseContext(), "کد نامعتبر است یاقبلااستفاده شده", Toast.LENGTH_LONG).show();
				} else if (s.contains("Done")) {

                    // Ends up with LiteMODE in the "settings" file and ProMODE in the default
                    // preferences. commit() writes each one synchronously before the activity is
                    // finished.
                    data = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
                    data1 = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
                    data = mActivity.getSharedPreferences(file, 0);

                    SharedPreferences.Editor edit = data.edit();
                    edit.putBoolean(LiteMODE, true);
                    edit.commit();
                    SharedPreferences.Editor edit1 = data1.edit();
                    edit1.putBoolean(ProMODE, true);
                    edit1.commit();
                    // Finishes the CyteTec activity captured at construction, so the user leaves
                    // the purchase screen once activation is done.
                    finish();

					Toast.makeText(mActivity.getBaseContext(), "با موفقیت فعال شد", Toast.LENGTH_LONG).show();
				} else if (s.contains("Fail")) {
					
					Toast.makeText(mActivity.getBaseContext(), "1", Toast.LENGTH_SHORT).show();
				} else {
                    // Unmatched replies are shown to the user as the raw text.
                    Toast.makeText(mActivity.getBaseContext(), s, Toast.LENGTH_SHORT).show();

                }
			} else {

				Toast.makeText(mActivity.getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}

		private void finish() {
			mActivity.finish();
		}
	}
	public static class doActivationTaskbymob extends AsyncTask<String, Integer, String> {

		private String mActivationCode;

		    private String act;

		private String serial;
		Activity mActivity;
		String mmobilValue;
		private MyProgressDialog myProgressDialog;

		/**
		 * act selects the server action: "1" sends a mobile number, "2" a device serial and "3" a
		 * code confirmation. Unused fields are passed as empty strings.
		 */
		public doActivationTaskbymob(Activity activity, String mobilValue ,String activationCode ,String act, String serial) {

			mActivity = activity;
            mmobilValue = mobilValue;
			this.serial = serial;
            this.act = act;
			mActivationCode = activationCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			myProgressDialog = new MyProgressDialog(mActivity);
			myProgressDialog.showProgress("درحال بررسی",
					mActivity.getBaseContext().getString(R.string.please_wait));
		}

		@Override
		protected String doInBackground(String... strings) {

			NetworkUtil networkUtil = new NetworkUtil();
			Map<String, Object> params = new HashMap<>();
			params.put("appid", 16);
            params.put("mobil", mmobilValue);
			params.put("serial", serial);
            params.put("act", act);
			params.put("code", mActivationCode);
			
			String response = networkUtil.sendPost(params,"http://pay.vendor.example/android/sands.php");

			return response;
		}

		@Override
		protected void onPostExecute(final String s) {
			super.onPostExecute(s);
			// Built on every reply, but shown only in the "3" branch, where the user types the SMS
			// code.
			final MyDialogPay dialogmobiltwo = new MyDialogPay(mActivity);
			dialogmobiltwo.setConfig(R.layout.regcodemobil, true, true);

			myProgressDialog.closeProgress();
            // Checks are substring tests done in this order, so a reply such as "35" takes the "5"
            // activation branch and never reaches "3". Replies "5" and "7" both store the flags
            // without finishing the activity.
            if (s.contains("5")) {
				Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();
                    data = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
                    data1 = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
                    data = mActivity.getSharedPreferences(file, 0);

                    SharedPreferences.Editor edit = data.edit();
                    edit.putBoolean(LiteMODE, true);
                    edit.commit();
                    SharedPreferences.Editor edit1 = data1.edit();
                    edit1.putBoolean(ProMODE, true);
                    edit1.commit();
				Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();

            }else if (s.contains("6")) {

                // A "6" reply opens the payment screen carrying the device serial, with empty
                // mobile and mail extras.
                Intent i = new Intent(mActivity, ZarinpalActivity.class);
                i.putExtra("mobil", "");
                i.putExtra("mail", "");
                i.putExtra("serial", serial);
                mActivity.startActivity(i);
            }else if (s.contains("9")) {
				Toast.makeText(mActivity.getBaseContext(), "شماره سریال نامعتبر است", Toast.LENGTH_LONG).show();
			}else if (s.contains("7")) {
				Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();
				data = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
				data1 = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
				data = mActivity.getSharedPreferences(file, 0);

				SharedPreferences.Editor edit = data.edit();
				edit.putBoolean(LiteMODE, true);
				edit.commit();
				SharedPreferences.Editor edit1 = data1.edit();
				edit1.putBoolean(ProMODE, true);
				edit1.commit();
				dialogmobiltwo.closeDialog();
				Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();

			}
			else if (s.contains("8")) {

                Toast.makeText(mActivity.getBaseContext(), "کد نامعتبر است یاقبلااستفاده شده", Toast.LENGTH_LONG).show();
            }  
            else if (s.contains("3")) {


                // A "3" reply shows the code-entry dialog, whose confirm button starts a new task
                // of this class with act "3" and the same mobile number.
                final Dialog Instancemobilone = dialogmobiltwo.getInstance();
                Button tayidc = (Button) Instancemobilone
                        .findViewById(R.id.accode);

                dialogmobiltwo.showDialog();

                tayidc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        EditText code = (EditText) Instancemobilone
                                .findViewById(R.id.editTextcodmobil);

                        // The code is read at click time, and the reply to this request is handled
                        // again by this same method.
                        new doActivationTaskbymob(mActivity, mmobilValue, code.getText().toString(), "3", "").execute("1");

                    }
                });

			} else if (s.contains("4")) {

                // A "4" reply opens the payment screen with the mobile number under "mobil" and an
                // empty "mail".
                Intent i = new Intent(mActivity, ZarinpalActivity.class);
                i.putExtra("mobil", mmobilValue);
                i.putExtra("mail", "");
                mActivity.startActivity(i);
            } else if (s.contains("errorsms")) {
				Toast.makeText(mActivity.getBaseContext(), "خطا در ارسال پیام", Toast.LENGTH_LONG).show();
			}


            // This second check runs after the digit checks whatever they matched, so one reply
            // can produce two toasts, for example one containing both "5" and "Done".
            if (!s.contains("false")) { // Server Response

                if (s.contains("Pay")) {

                    Toast.makeText(mActivity.getBaseContext(), "پرداخت انجام نشده", Toast.LENGTH_SHORT).show();
                } else if (s.contains("Invalid")) {

                    Toast.makeText(mActivity.getBaseContext(), s, Toast.LENGTH_LONG).show();
                } else if (s.contains("Done")) {

                    data = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
                    data1 = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
                    data = mActivity.getSharedPreferences(file, 0);

                    SharedPreferences.Editor edit = data.edit();
                    edit.putBoolean(LiteMODE, true);
                    edit.commit();
                    SharedPreferences.Editor edit1 = data1.edit();
                    edit1.putBoolean(ProMODE, true);
                    edit1.commit();
                    // Only the "Done" branch here finishes the activity; the digit branches above
                    // leave it open.
                    finish();

                    Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();
                } else if (s.contains("Fail")) {

                    Toast.makeText(mActivity.getBaseContext(), "2", Toast.LENGTH_SHORT).show();
                }
                } else {

                Toast.makeText(mActivity.getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
            }
		}

		/**
		 * Finishes the activity passed in at construction, not the task.
		 */
		private void finish() {
			mActivity.finish();
		}
	}

}
