/*
 * Stand-in for the HipChat client library's Room; the HipChat service is
 * retired, so a delivered message is written to standard output.
 */
package com.github.hipchat.api;

import com.github.hipchat.api.messages.Message;

public class Room {

	private String roomId = null;

	Room(String roomId)
	{
		this.roomId = roomId;
	}

	/**
	 * Delivers a message to this room
	 * @return true once delivered
	 */
	public boolean sendMessage(String message, UserId from, boolean notify, Message.Color color)
	{
		System.out.println("HipChat room " + roomId + " from " + from.getName() + " (" + from.getId() + ") in "
				+ color.name().toLowerCase() + (notify ? " notify" : "") + ": " + message);
		return true;
	}
}
