/*
 * Stand-in for the JIRA SOAP client (org.swift.common.soap.jira); JIRA's SOAP
 * service is retired. Only the members oTestJiraFactory and
 * oTestJiraTestCaseFactory call.
 */
package org.swift.common.soap.jira;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A small tracker held in memory: its issues, their comments and the tokens it gave */
class InMemoryJiraSoapService implements JiraSoapService {

	private final String address;
	private final Set<String> tokens = new LinkedHashSet<String>();
	private final Map<String, RemoteIssue> issues = new LinkedHashMap<String, RemoteIssue>();
	private final Map<String, List<RemoteComment>> comments = new LinkedHashMap<String, List<RemoteComment>>();
	private final Map<String, Integer> projectCounts = new LinkedHashMap<String, Integer>();

	InMemoryJiraSoapService(String address)
	{
		this.address = address;
	}

	/**
	 * Any non-empty user and password are accepted and get a fresh UUID token that never expires,
	 * unlike JIRA, which checks them against its user accounts.
	 */
	public synchronized String login(String user, String password) throws java.rmi.RemoteException
	{
		if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
			throw new RemoteAuthenticationException("Invalid user name or password");
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return token;
	}

	private void checkToken(String token) throws RemoteAuthenticationException
	{
		if (token == null || !tokens.contains(token)) {
			throw new RemoteAuthenticationException("Session token not valid: " + token);
		}
	}

	private RemoteIssue issue(String issueKey) throws RemoteException
	{
		RemoteIssue issue = issues.get(issueKey);
		if (issue == null) {
			throw new RemoteException("Issue Does Not Exist: " + issueKey);
		}
		return issue;
	}

	public synchronized RemoteIssue getIssue(String token, String issueKey) throws java.rmi.RemoteException
	{
		checkToken(token);
		return issue(issueKey);
	}

	public synchronized RemoteIssue createIssue(String token, RemoteIssue issue) throws java.rmi.RemoteException
	{
		checkToken(token);
		if (issue.getProject() == null || issue.getProject().isEmpty()) {
			throw new RemoteException("No project given for the issue");
		}
		Integer count = projectCounts.get(issue.getProject());
		count = (count == null) ? 1 : count + 1;
		projectCounts.put(issue.getProject(), count);
		issue.setId(Integer.toString(10000 + issues.size() + 1));
		issue.setKey(issue.getProject() + "-" + count);
		issues.put(issue.getKey(), issue);
		System.out.println("JIRA " + address + ": created " + issue.getKey() + " type " + issue.getType() + ": " + issue.getSummary());
		return issue;
	}

	public synchronized RemoteIssue updateIssue(String token, String issueKey, RemoteFieldValue[] fieldValues) throws java.rmi.RemoteException
	{
		checkToken(token);
		RemoteIssue issue = issue(issueKey);
		List<RemoteCustomFieldValue> custom = new ArrayList<RemoteCustomFieldValue>();
		if (issue.getCustomFieldValues() != null) {
			for (RemoteCustomFieldValue value : issue.getCustomFieldValues()) {
				custom.add(value);
			}
		}
		for (RemoteFieldValue field : fieldValues) {
			String value = (field.getValues() == null || field.getValues().length == 0) ? null : field.getValues()[0];
			switch (field.getId()) {
				case "description": issue.setDescription(value); break;
				case "summary": issue.setSummary(value); break;
				case "issuetype": issue.setType(value); break;
				case "assignee": issue.setAssignee(value); break;
				case "priority": issue.setPriority(value); break;
				default:
					RemoteCustomFieldValue customValue = new RemoteCustomFieldValue();
					customValue.setKey(field.getId());
					customValue.setValues(field.getValues());
					custom.removeIf(old -> old.getKey().equals(field.getId()));
					custom.add(customValue);
			}
		}
		issue.setCustomFieldValues(custom.toArray(new RemoteCustomFieldValue[0]));
		return issue;
	}

	public synchronized void addComment(String token, String issueKey, RemoteComment comment) throws java.rmi.RemoteException
	{
		checkToken(token);
		issue(issueKey);
		if (!comments.containsKey(issueKey)) {
			comments.put(issueKey, new ArrayList<RemoteComment>());
		}
		comments.get(issueKey).add(comment);
		System.out.println("JIRA " + address + ": comment on " + issueKey + " by " + comment.getAuthor() + ": " + comment.getBody());
	}

	public synchronized String[] getFieldsForEdit(String token, String issueKey) throws java.rmi.RemoteException
	{
		checkToken(token);
		RemoteIssue issue = issue(issueKey);
		List<String> fields = new ArrayList<String>();
		fields.add("summary");
		fields.add("description");
		fields.add("issuetype");
		fields.add("assignee");
		fields.add("priority");
		if (issue.getCustomFieldValues() != null) {
			for (RemoteCustomFieldValue value : issue.getCustomFieldValues()) {
				fields.add(value.getKey());
			}
		}
		return fields.toArray(new String[0]);
	}

	/**
	 * Lists only custom field keys already set on stored issues, unlike JIRA, which lists every
	 * custom field defined on the server.
	 */
	public synchronized String[] getCustomFields(String token) throws java.rmi.RemoteException
	{
		checkToken(token);
		Set<String> keys = new LinkedHashSet<String>();
		for (RemoteIssue issue : issues.values()) {
			if (issue.getCustomFieldValues() != null) {
				for (RemoteCustomFieldValue value : issue.getCustomFieldValues()) {
					keys.add(value.getKey());
				}
			}
		}
		return keys.toArray(new String[0]);
	}

	/**
	 * Lists only the types of issues created here, in creation order, unlike JIRA, which returns
	 * the issue types configured on the server even when no issue uses them.
	 */
	public synchronized String[] getIssueTypes(String token) throws java.rmi.RemoteException
	{
		checkToken(token);
		Set<String> types = new LinkedHashSet<String>();
		for (RemoteIssue issue : issues.values()) {
			types.add(issue.getType());
		}
		return types.toArray(new String[0]);
	}
}
