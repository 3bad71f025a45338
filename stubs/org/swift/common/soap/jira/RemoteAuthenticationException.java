/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

public class RemoteAuthenticationException extends RemoteException {

	private static final long serialVersionUID = 1L;

	public RemoteAuthenticationException(String message)
	{
		super(message);
	}
}
