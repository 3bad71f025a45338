/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

import java.util.Calendar;

/**
 * Holds fewer fields than the JIRA SOAP client's RemoteIssue, which also carries status, reporter,
 * resolution, components, versions and created and updated dates.
 */
public class RemoteIssue {

	private String id = null;
	private String key = null;
	private String project = null;
	private String type = null;
	private String summary = null;
	private String description = null;
	private String assignee = null;
	private String priority = null;
	private Calendar duedate = null;
	private RemoteCustomFieldValue[] customFieldValues = null;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getProject() { return project; }
	public void setProject(String project) { this.project = project; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getAssignee() { return assignee; }
	public void setAssignee(String assignee) { this.assignee = assignee; }
	public String getPriority() { return priority; }
	public void setPriority(String priority) { this.priority = priority; }
	public Calendar getDuedate() { return duedate; }
	public void setDuedate(Calendar duedate) { this.duedate = duedate; }
	public RemoteCustomFieldValue[] getCustomFieldValues() { return customFieldValues; }
	public void setCustomFieldValues(RemoteCustomFieldValue[] customFieldValues) { this.customFieldValues = customFieldValues; }
}
