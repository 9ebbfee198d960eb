/*
 * Checks that this package's Main splash, started with no extras, opens StartPage once its thread
 * ends and then finishes itself; the SplashThreads rule ties that thread's life to the test.
 */
package com.ralrilia.jumpingdream_panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ttmobilegame.NenasDream.SplashThreads;
import com.ttmobilegame.NenasDream.StartPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Rule
	public SplashThreads threads = new SplashThreads();

	@Test
	public void splashOpensStartPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		// Nothing is started at setup; join then waits up to 5000 ms for each unnamed thread
		// started since the test began, after which the StartPage intent must be recorded.
		assertNull(shadowOf(main).peekNextStartedActivity());
		threads.join(5000);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(StartPage.class.getName(), started.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
