/*
 * Live search screen. Every edit of the field queries hotornot and replaces the adapter's data and
 * the count label, while blank input clears both without touching the database.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.ArrayList;
import java.util.List;

public class AndroidSQLiteForSearch extends Activity {
	private ListAdapterSearchDo adapter;
	private List<Contact> list;
	EditText search;
	TextView count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		search = (EditText) findViewById(R.id.search_text);
		count = (TextView) findViewById(R.id.search_count);
		ListView listView = (ListView) findViewById(R.id.search_list);
		adapter = new ListAdapterSearchDo(this);
		// Starts with an empty list so the adapter has data before the first keystroke.
		adapter.setData(new ArrayList<Contact>());
		listView.setAdapter(adapter);

		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int c) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int c, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// afterTextChanged fires on every change, so each keystroke opens, queries and
				// closes the database on the main thread.
				Search(s.toString());
			}
		});
	}

	private void Search(String words) {
		if (words.trim().length() == 0) {
			list = new ArrayList<Contact>();
			count.setText("");
		} else {
			// Opened and closed for each search; the first open also copies the database out of
			// assets.
			hotornot in = new hotornot(this);
			in.open();
			list = in.search(words);
			in.close();
			// The count and the message are shaped together, so the digits follow the saved Farsi
			// mode too.
			count.setText(PersianReshape.fa(list.size() + " مورد یافت شد", getApplicationContext()));
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}
}
