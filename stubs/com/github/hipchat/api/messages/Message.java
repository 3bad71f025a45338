/*
 * Stand-in for the HipChat client library's Message; the HipChat service is retired.
 */
package com.github.hipchat.api.messages;

public class Message {

	/** Background colours of a room message */
	public enum Color {
		YELLOW, RED, GREEN, PURPLE, GRAY, RANDOM
	}
}
