/*
 * Stand-in for the HipChat client library's UserId; the HipChat service is retired.
 */
package com.github.hipchat.api;

public class UserId {

	private String id = null;
	private String name = null;

	private UserId(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public static UserId create(String id, String name)
	{
		return new UserId(id, name);
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
