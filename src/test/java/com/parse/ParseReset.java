package com.parse;

/**
 * Test side only: Robolectric makes a new Application for every test while Parse keeps its static
 * state, so each test ends by letting Parse go (Parse.destroy() is package-private).
 */
public class ParseReset {

	public static void reset() {
		// Its queue was never started here (no network notifier), so it is dropped, not destroyed.
		Parse.eventuallyQueue = null;
		// Runs after the queue is cleared, so destroy finds no queue to shut down.
		Parse.destroy();
	}
}
