package payam;

import java.lang.reflect.Method;

import jsonmsg.RegisterAdsTest;

import org.robolectric.TestLifecycleApplication;

/**
 * The app's Application (G) in the tests (robolectric.properties): after each test it waits for the notice fetches that
 * the start began, so that none of them ends in the next test, before that test's application is up.
 */
public class TestG extends G implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		RegisterAdsTest.settle();
	}
}
