/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

public class RemoteException extends java.rmi.RemoteException {

	private static final long serialVersionUID = 1L;

	public RemoteException(String message)
	{
		super(message);
	}
}
