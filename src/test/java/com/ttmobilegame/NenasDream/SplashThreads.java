package com.ttmobilegame.NenasDream;

import java.util.Set;

import org.junit.rules.ExternalResource;

/**
 * The splash screens start a thread that opens StartPage seconds later: this rule lets the threads
 * that a test started end before the next test runs.
 */
public class SplashThreads extends ExternalResource {
	private Set<Thread> before;

	@Override
	protected void before() {
		before = Thread.getAllStackTraces().keySet();
	}

	/** Waits at most millis for the unnamed threads (the splash screens' own) started since the test began. */
	public void join(long millis) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(millis);
			}
		}
	}

	@Override
	protected void after() {
		try {
			join(0);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
