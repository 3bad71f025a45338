/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

public interface JiraSoapService {

	String login(String user, String password) throws java.rmi.RemoteException;

	RemoteIssue getIssue(String token, String issueKey) throws java.rmi.RemoteException;

	RemoteIssue createIssue(String token, RemoteIssue issue) throws java.rmi.RemoteException;

	RemoteIssue updateIssue(String token, String issueKey, RemoteFieldValue[] fieldValues) throws java.rmi.RemoteException;

	void addComment(String token, String issueKey, RemoteComment comment) throws java.rmi.RemoteException;

	/** @return the ids of the fields the issue holds */
	String[] getFieldsForEdit(String token, String issueKey) throws java.rmi.RemoteException;

	/** @return the keys of the custom fields the tracker's issues hold */
	String[] getCustomFields(String token) throws java.rmi.RemoteException;

	/** @return the issue type ids the tracker's issues hold */
	String[] getIssueTypes(String token) throws java.rmi.RemoteException;
}
