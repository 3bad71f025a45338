package com.common.oTest;

import java.util.ResourceBundle;

/**
 * oTestHTTPFactory
 * <p>
 * Held by oTestBaseFactory; it has no members of its own yet.
 * </p>
 */
public class oTestHTTPFactory {

	public oTestHTTPFactory()
	{
	}

	public oTestHTTPFactory(ResourceBundle remoteResources)
	{
	}
}
