/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

import java.util.HashMap;
import java.util.Map;

public class JiraSoapServiceServiceLocator {

	/** One in-memory tracker per endpoint address, for the life of the JVM */
	private static final Map<String, JiraSoapService> trackers = new HashMap<String, JiraSoapService>();
	private String endpointAddress = null;

	public void setJirasoapserviceV2EndpointAddress(String address)
	{
		endpointAddress = address;
	}

	public void setMaintainSession(boolean maintainSession)
	{
	}

	public JiraSoapService getJirasoapserviceV2()
	{
		synchronized (trackers) {
			JiraSoapService tracker = trackers.get(endpointAddress);
			if (tracker == null) {
				tracker = new InMemoryJiraSoapService(endpointAddress);
				trackers.put(endpointAddress, tracker);
			}
			return tracker;
		}
	}
}
