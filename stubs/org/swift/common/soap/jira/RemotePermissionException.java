/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

public class RemotePermissionException extends RemoteException {

	private static final long serialVersionUID = 1L;

	public RemotePermissionException(String message)
	{
		super(message);
	}
}
