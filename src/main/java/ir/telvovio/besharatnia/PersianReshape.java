/*
 * Turns Persian and Arabic letters into their presentation forms by looking at the nearest
 * non-mark character on each side, and fa picks the output by the saved mode. reshape walks the
 * string once, using forms, neighbour, joinsNext and joinsPrev to choose the isolated, final,
 * initial or medial form, and folds lam plus alef into one ligature. reverse flips the result for
 * displays that do not lay out right-to-left text themselves. Characters missing from FORMS pass
 * through unchanged.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Persian and Arabic letters in their contextual presentation forms, for
 * screens that do not join them themselves. FarsiHelper stores the mode that
 * reads right as "Farsi": 0 as written, 1 reshape, 2 reshape_reverse,
 * 3 reshape_browser.
 */
public class PersianReshape {
	/**
	 * Preference key that fa reads as an int; a missing key reads as 0.
	 */
	private static final String Farsi = "Farsi";
	private static final char LAM = '\u0644';
	private static final char TATWEEL = '\u0640';
	private static final char ZWJ = '\u200D';

	// letter, isolated, final, initial, medial (0: no such form)
	private static final char[][] FORMS = {
		{ '\u0621', '\uFE80', 0, 0, 0 },
		{ '\u0622', '\uFE81', '\uFE82', 0, 0 },
		{ '\u0623', '\uFE83', '\uFE84', 0, 0 },
		{ '\u0624', '\uFE85', '\uFE86', 0, 0 },
		{ '\u0625', '\uFE87', '\uFE88', 0, 0 },
		{ '\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C' },
		{ '\u0627', '\uFE8D', '\uFE8E', 0, 0 },
		{ '\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92' },
		{ '\u0629', '\uFE93', '\uFE94', 0, 0 },
		{ '\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98' },
		{ '\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C' },
		{ '\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0' },
		{ '\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4' },
		{ '\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8' },
		{ '\u062F', '\uFEA9', '\uFEAA', 0, 0 },
		{ '\u0630', '\uFEAB', '\uFEAC', 0, 0 },
		{ '\u0631', '\uFEAD', '\uFEAE', 0, 0 },
		{ '\u0632', '\uFEAF', '\uFEB0', 0, 0 },
		{ '\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4' },
		{ '\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8' },
		{ '\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC' },
		{ '\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0' },
		{ '\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4' },
		{ '\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8' },
		{ '\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC' },
		{ '\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0' },
		{ '\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4' },
		{ '\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8' },
		{ '\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC' },
		{ '\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0' },
		{ '\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4' },
		{ '\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8' },
		{ '\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC' },
		{ '\u0648', '\uFEED', '\uFEEE', 0, 0 },
		{ '\u0649', '\uFEEF', '\uFEF0', '\uFBE8', '\uFBE9' },
		{ '\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4' },
		{ '\u0671', '\uFB50', '\uFB51', 0, 0 },
		{ '\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59' },
		{ '\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D' },
		{ '\u0698', '\uFB8A', '\uFB8B', 0, 0 },
		{ '\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91' },
		{ '\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95' },
		{ '\u06C0', '\uFBA4', '\uFBA5', 0, 0 },
		{ '\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF' },
	};

	// alef after lam, isolated and final form of the two as one
	private static final char[][] LAM_ALEF = {
		{ '\u0622', '\uFEF5', '\uFEF6' },
		{ '\u0623', '\uFEF7', '\uFEF8' },
		{ '\u0625', '\uFEF9', '\uFEFA' },
		{ '\u0627', '\uFEFB', '\uFEFC' },
	};

	public static String reshape(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Spaces, digits, Latin letters and marks have no row, so they are copied as they are.
			char[] f = forms(c);
			if (f == null) {
				out.append(c);
				continue;
			}
			int p = neighbour(str, i, -1);
			int q = neighbour(str, i, 1);
			// The previous letter must reach forward and this letter must have a final form. For
			// example, a beh after alef stays unjoined on that side, because alef has no initial
			// form.
			boolean joinPrev = p >= 0 && joinsNext(str.charAt(p)) && f[2] != 0;
			// Lam followed by one of four alefs becomes one ligature. With nothing joining before
			// it, lam then U+0627 gives U+FEFB; after a joining letter it gives U+FEFC.
			if (c == LAM && q >= 0 && lamAlef(str.charAt(q)) != null) {
				char[] la = lamAlef(str.charAt(q));
				out.append(joinPrev ? la[2] : la[1]);
				// marks between lam and alef stay after the ligature
				out.append(str, i + 1, q);
				// Moves to the alef; the loop's i++ then goes on to the character after it.
				i = q;
				continue;
			}
			// This letter must have an initial form and the next letter a final form, so dal,
			// which has no initial form, never joins forward.
			boolean joinNext = f[3] != 0 && q >= 0 && joinsPrev(str.charAt(q));
			if (joinPrev && joinNext) {
				// Example: beh between two behs joins both ways and becomes the medial form
				// U+FE92.
				out.append(f[4]);
			} else if (joinPrev) {
				out.append(f[2]);
			} else if (joinNext) {
				out.append(f[3]);
			} else {
				// Joins on neither side, so it takes the isolated form.
				out.append(f[1]);
			}
		}
		return out.toString();
	}

	public static String reshape_reverse(String str) {
		// Shapes first, because after reversing the neighbours would be on the wrong side.
		return reverse(reshape(str));
	}

	public static String reshape_browser(String str) {
		// Only reverses; no letters are shaped.
		return reverse(str);
	}

	public static String fa(String str, Context context) {
		// Any stored mode outside 1 to 3 returns the string unchanged.
		switch (PreferenceManager.getDefaultSharedPreferences(context).getInt(Farsi, 0)) {
		case 1:
			return reshape(str);
		case 2:
			return reshape_reverse(str);
		case 3:
			return reshape_browser(str);
		default:
			return str;
		}
	}

	/**
	 * A linear scan of the 44 rows of FORMS.
	 */
	private static char[] forms(char c) {
		for (char[] f : FORMS) {
			if (f[0] == c) {
				return f;
			}
		}
		return null;
	}

	private static char[] lamAlef(char c) {
		for (char[] la : LAM_ALEF) {
			if (la[0] == c) {
				return la;
			}
		}
		return null;
	}

	private static boolean isMark(char c) {
		// Only Mn characters count, such as Arabic harakat. ZWJ is a format character, so it is
		// not a mark here.
		return Character.getType(c) == Character.NON_SPACING_MARK;
	}

	// the nearest letter before (step -1) or after (step 1), marks skipped
	private static int neighbour(String str, int i, int step) {
		// Returns -1 at either end of the string, and callers treat -1 as no neighbour.
		for (int j = i + step; j >= 0 && j < str.length(); j += step) {
			if (!isMark(str.charAt(j))) {
				return j;
			}
		}
		return -1;
	}

	// joins the letter that follows it
	private static boolean joinsNext(char c) {
		// Tatweel and ZWJ join on both sides, so a letter next to them takes a joined form even
		// though neither has a row in FORMS.
		if (c == TATWEEL || c == ZWJ) {
			return true;
		}
		char[] f = forms(c);
		return f != null && f[3] != 0;
	}

	// joins the letter before it
	private static boolean joinsPrev(char c) {
		if (c == TATWEEL || c == ZWJ) {
			return true;
		}
		char[] f = forms(c);
		return f != null && f[2] != 0;
	}

	// reverses the text, keeping each mark after its letter
	private static String reverse(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(str.length());
		int end = str.length();
		while (end > 0) {
			int start = end - 1;
			// Walks back over marks and low surrogates so that a letter with its marks, or a
			// surrogate pair, moves as one unit. Example: [a, mark, b] gives the units "b" and "a
			// mark", so the output is "b a mark" with no spaces.
			while (start > 0 && (isMark(str.charAt(start))
					|| Character.isLowSurrogate(str.charAt(start)))) {
				start--;
			}
			out.append(str, start, end);
			end = start;
		}
		return out.toString();
	}
}
