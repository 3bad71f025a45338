/*
 * Stand-in for the HipChat client library (com.github.hipchat.api); the HipChat
 * service is retired. Only the members oTestHipChatFactory calls.
 */
package com.github.hipchat.api;

public class HipChat {

	/** The access key is not checked: the stand-in has no accounts */
	public HipChat(String accessKey)
	{
	}

	/**
	 * @param roomId The room's id
	 * @return The room; messages sent to it are written to standard output
	 */
	public Room getRoom(String roomId)
	{
		return new Room(roomId);
	}
}
