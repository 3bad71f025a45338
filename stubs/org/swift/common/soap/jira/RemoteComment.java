/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

public class RemoteComment {

	private String author = null;
	private String body = null;

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}
