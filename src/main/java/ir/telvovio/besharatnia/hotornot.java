/*
 * Opens the bundled SQLite book, copying it from assets to the app's database path the first time,
 * and maps rows of content to Contact objects. Callers must call open before any query or update
 * and close afterwards. Every read goes through query with its own WHERE clause and returns rows
 * ordered by id; every write goes through update and changes one column of the rows with one id.
 */
package ir.telvovio.besharatnia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The book's database (assets/database.db), table content:
 * id, title, text, tag (category from 1), seen (times read), star (0 or 1).
 */
public class hotornot {
	public static final String DB_NAME = "database.db";
	private static final String TABLE = "content";
	/**
	 * query reads the cursor by index in this column order, which matches the argument order of
	 * the Contact constructor.
	 */
	private static final String COLUMNS = "id, title, text, seen, star, tag";

	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	public hotornot(Context c) {
		ourContext = c;
	}

	public hotornot open() {
		File f = ourContext.getDatabasePath(DB_NAME);
		if (!f.exists()) {
			// The file is copied only when missing, so a newer asset never replaces an existing
			// file.
			copyDatabase(f);
		}
		ourDatabase = SQLiteDatabase.openDatabase(f.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return this;
	}

	public void close() {
		if (ourDatabase != null) {
			ourDatabase.close();
		}
	}

	private void copyDatabase(File f) {
		try {
			f.getParentFile().mkdirs();
			InputStream in = ourContext.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			// A failed copy is only logged, and open still goes on to open whatever file is at the
			// path.
			Log.v("TAG", "database copy failed");
			e.printStackTrace();
		}
	}

	public List<Contact> getdata(int tag) {
		return query("tag = ?", new String[] { String.valueOf(tag) });
	}

	public List<Contact> getdataFavorite() {
		return query("star = 1", null);
	}

	public List<Contact> getTEXT(int id) {
		return query("id = ?", new String[] { String.valueOf(id) });
	}

	// texts whose title or text holds every word of the search
	public List<Contact> search(String words) {
		// Example: "  a   b " splits into two words, giving "(title LIKE ? OR text LIKE ?) AND
		// (title LIKE ? OR text LIKE ?)" with args %a%, %a%, %b%, %b%. Blank input gives one empty
		// word, and "%%" matches every row that is not null.
		String[] parts = words.trim().split("\\s+");
		StringBuilder where = new StringBuilder();
		String[] args = new String[parts.length * 2];
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			where.append("(title LIKE ? OR text LIKE ?)");
			// Words are bound as arguments, but any % or _ in them still acts as a LIKE wildcard.
			args[2 * i] = "%" + parts[i] + "%";
			args[2 * i + 1] = "%" + parts[i] + "%";
		}
		return query(where.toString(), args);
	}

	public void updates(int id, int seen) {
		update(id, "seen", seen);
	}

	public void updateStarTRUE(int id, int star) {
		update(id, "star", star);
	}

	/**
	 * Writes the value it is given, exactly like updateStarTRUE; the method name does not set the
	 * star.
	 */
	public void updateStarFALSE(int id, int star) {
		update(id, "star", star);
	}

	private void update(int id, String column, int value) {
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		// Changes every row with that id and does nothing if no row has it.
		ourDatabase.update(TABLE, cv, "id = ?", new String[] { String.valueOf(id) });
	}

	private List<Contact> query(String where, String[] args) {
		List<Contact> list = new ArrayList<Contact>();
		// The WHERE text comes only from fixed fragments in this class, while the values travel in
		// args.
		Cursor c = ourDatabase.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
				+ " WHERE " + where + " ORDER BY id", args);
		while (c.moveToNext()) {
			list.add(new Contact(c.getInt(0), c.getString(1), c.getString(2),
					c.getInt(3), c.getInt(4), c.getInt(5)));
		}
		c.close();
		return list;
	}
}
