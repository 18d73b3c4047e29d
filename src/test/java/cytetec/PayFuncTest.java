/*
 * Calls PayFunc.checkEmail and checkPhone directly on the application context. Each returns true
 * with no toast for well-formed input, and false with a toast naming the fault: one toast for
 * empty input and another for a malformed value.
 */
package cytetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ir.daldara.moadshenasii2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayFuncTest {

	@Test
	public void checksRefuseEmptyAndMalformedInput() {
		Context c = RuntimeEnvironment.getApplication();
		assertTrue(PayFunc.checkEmail(c, "reader.one@mail.example"));
		assertTrue(PayFunc.checkPhone(c, "09121234567"));
		// No toast after the valid checks shows that toasts come only on failure.
		assertNull(ShadowToast.getLatestToast());

		assertFalse(PayFunc.checkEmail(c, ""));
		assertEquals(c.getString(R.string.please_enter_email), ShadowToast.getTextOfLatestToast());
		assertFalse(PayFunc.checkEmail(c, "reader.one@"));
		assertEquals(c.getString(R.string.email_is_invalid), ShadowToast.getTextOfLatestToast());

		assertFalse(PayFunc.checkPhone(c, ""));
		assertEquals(c.getString(R.string.please_enter_phone), ShadowToast.getTextOfLatestToast());
		// Both fail: the first has ten digits, the second has eleven but starts with 1 instead of
		// 0. Only the toast from the last one is checked after the loop.
		for (String bad : new String[] { "0912123456", "19121234567" }) {
			assertFalse(bad, PayFunc.checkPhone(c, bad));
		}
		assertEquals(c.getString(R.string.phone_is_invalid), ShadowToast.getTextOfLatestToast());
	}
}
