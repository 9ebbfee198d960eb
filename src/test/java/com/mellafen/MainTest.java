/*
 * Robolectric tests for the Main splash activity: each builds it through start, optionally with a
 * pay extra, then drives it by taps, dialog clicks, activity results and handler messages,
 * checking which dialogs show and which activities start. Private fields are read and written by
 * reflection, and the SplashThreads rule waits for the splash thread each test starts.
 */
package com.mellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ttmobilegame.NenasDream.SplashThreads;
import com.ttmobilegame.NenasDream.StartPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * after() joins the splash threads with no time limit, so the thread one test started has
	 * ended before the next test begins.
	 */
	@Rule
	public SplashThreads threads = new SplashThreads();

	/**
	 * setup() runs the activity through create, start and resume; a null pay leaves the extra out
	 * entirely instead of storing a null string.
	 */
	private Main start(String pay) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
		if (pay != null) {
			intent.putExtra("pay", pay);
		}
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	/**
	 * Only an ACTION_DOWN at (x, y) is sent, and the return value is whatever onTouchEvent
	 * reports, which tests use to check that the touch was consumed.
	 */
	private static boolean tap(Main main, int x, int y) {
		return main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * Null from both means no dialog was shown and no activity was started during this test.
	 */
	private static void assertNothingOpened(Main main) {
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void splashOpensStartPage() throws Exception {
		Main main = start(null);
		assertNull(shadowOf(main).peekNextStartedActivity());
		// join waits up to 6000 ms for each unnamed thread started since the test began; the
		// StartPage intent is expected only after that.
		threads.join(6000);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(StartPage.class.getName(), started.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void payExtraLoadsMenuArt() {
		// A pay of "1" yields a loaded menuBm in mainView, while no extra leaves it null.
		Object view = ReflectionHelpers.getField(start("1"), "mainView");
		assertNotNull(ReflectionHelpers.getField(view, "menuBm"));
		view = ReflectionHelpers.getField(start(null), "mainView");
		assertNull(ReflectionHelpers.getField(view, "menuBm"));
	}

	@Test
	public void touchDuringSplashIsConsumed() {
		Main main = start(null);
		// Before the splash ends, a tap inside rect1 still returns true yet must open nothing,
		// unlike the same tap in menuTaps.
		assertTrue(tap(main, main.rect1.left + 1, main.rect1.top + 1));
		assertNothingOpened(main);
	}

	@Test
	public void exitDialog() {
		Main main = start(null);
		main.showDialog(Main.DIALOG_EXIT);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("退出?", shadowOf((AlertDialog) dialog).getTitle());
		// The dialog's buttons are found by the plain ids 2 (cancel) and 1 (confirm).
		View cancel = dialog.findViewById(2);
		assertEquals("取消", ((Button) cancel).getText());
		cancel.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		// showDialog reuses the dialog already made for the same id, so the same instance
		// reappears and is showing again.
		main.showDialog(Main.DIALOG_EXIT);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
		// A click from a view whose id equals DIALOG_PAYMENT leaves the activity running, while
		// confirming the exit dialog finishes it.
		View payment = new View(main);
		payment.setId(Main.DIALOG_PAYMENT);
		main.onClick(payment);
		assertFalse(main.isFinishing());
		dialog.findViewById(1).performClick();
		assertTrue(main.isFinishing());

		// A fresh Main shows that a click from a view with no id set also finishes the activity.
		main = start(null);
		main.onClick(new View(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void resultPayZeroFinishes() {
		Main main = start(null);
		// Null data and a pay of "1" are both ignored; only a pay of "0" finishes.
		main.onActivityResult(0, 0, null);
		main.onActivityResult(0, 0, new Intent().putExtra("pay", "1"));
		assertFalse(main.isFinishing());
		main.onActivityResult(0, 0, new Intent().putExtra("pay", "0"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void handlerRedrawsSplash() {
		Main main = start(null);
		View view = ReflectionHelpers.getField(main, "mainView");
		// The first idle drains draws pending from setup, and the second, after invalidation is
		// cleared, shows nothing redraws on its own, so the later invalidation can only come from
		// message 0.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(view).clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(view).wasInvalidated());
		main.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(view).wasInvalidated());
	}

	@Test
	public void hitAreas() {
		Main main = start(null);
		Rect r = main.rect1;
		// Contains takes four bounds and a point; these asserts show that a point on the left or
		// top edge, or at left+right or top+bottom, is rejected, while one pixel inside counts.
		assertTrue(main.Contains(r.left, r.top, r.right, r.bottom, r.left + 1, r.top + 1));
		assertFalse(main.Contains(r.left, r.top, r.right, r.bottom, r.left, r.top + 1));
		assertFalse(main.Contains(r.left, r.top, r.right, r.bottom, r.left + 1, r.top));
		assertFalse(main.Contains(r.left, r.top, r.right, r.bottom, r.left + r.right, r.top + 1));
		assertFalse(main.Contains(r.left, r.top, r.right, r.bottom, r.left + 1, r.top + r.bottom));
		// rect2.top is 493 scaled by SCREEN_HEIGHT/800, e.g. 986 at a height of 1600, and a point
		// just below it lies outside rect1's area.
		int below = main.rect2.top + 1;
		assertEquals((int) (493 * (main.SCREEN_HEIGHT / 800f)), main.rect2.top);
		assertFalse(main.Contains(r.left, r.top, r.right, r.bottom, r.left + 1, below));
	}

	@Test
	public void menuTaps() {
		Main main = start(null);
		// showState is a byte field, so the value is cast for setField; with it at 2, taps go to
		// the menu areas.
		ReflectionHelpers.setField(ReflectionHelpers.getField(main, "mainView"), "showState", (byte) 2);
		// (1, 1) lies in no area.
		tap(main, 1, 1);
		assertNothingOpened(main);

		// rect2 opens the about dialog, whose message is Main's strAbout field.
		tap(main, main.rect2.left + 1, main.rect2.top + 1);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于", shadowOf(about).getTitle());
		assertEquals(ReflectionHelpers.getField(main, "strAbout"), shadowOf(about).getMessage());

		// rect3 opens the exit dialog and starts nothing; rect1 then starts StartPage.
		tap(main, main.rect3.left + 1, main.rect3.top + 1);
		assertEquals("退出?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(main).peekNextStartedActivity());

		tap(main, main.rect1.left + 1, main.rect1.top + 1);
		assertEquals(StartPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
