/*
 * Logging entry points with empty bodies, so every call has no effect.
 */
package com.quavavan.game.finalbattle.config;

public class Logger {
	// logging is disabled
	public static void log(String tag, String entry) {
	}

	public static void logException(String tag, Throwable exception) {
	}	
}
