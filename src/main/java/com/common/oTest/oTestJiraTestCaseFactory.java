/*
 * Creates and updates test-case and task issues in a JIRA server through its SOAP API. The
 * constructor reads the server URL, login and password from a resource bundle and passes them to
 * the three-argument connection method. That method builds a service locator, points it at the
 * SOAP v2 endpoint under the server URL and stores the session token returned by login. Every
 * later call reads the stored service and token through the getters, so it depends on that login
 * having worked; if login failed, the token stays null. Each create or update sends the issue
 * change first and then adds a timestamped comment to the issue, and project names are turned into
 * keys by a switch that falls back to the QA key.
 */
package com.common.oTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.swift.common.soap.jira.JiraSoapService;
import org.swift.common.soap.jira.JiraSoapServiceServiceLocator;
import org.swift.common.soap.jira.RemoteAuthenticationException;
import org.swift.common.soap.jira.RemoteComment;
import org.swift.common.soap.jira.RemoteCustomFieldValue;
import org.swift.common.soap.jira.RemoteException;
import org.swift.common.soap.jira.RemoteFieldValue;
import org.swift.common.soap.jira.RemoteIssue;
import org.swift.common.soap.jira.RemotePermissionException;

/**
 * Instances share only the static id constants and the resource bundle; each instance owns its own
 * SOAP service, locator and session token.
 */
class oTestJiraTestCaseFactory {
	/** Jira field ids used by this factory. Please check the value once a while */
	static String description_id		= "description";			//need to be translated
	static String priority_id			= "priority"; 
	static String summary_id			= "summary";
	static String issuetype_id			= "issuetype";
	static String severity_id			= "customfield_10610";
	static String duedate_id			= "duedate"; 
	static String assignee_id			= "assignee";				//need to be translated
	static String labels_id				= "labels";
	static String reporter_id			= "reporter";				//need to be translated
	static String components_id			= "components";				//need to be translated
	static String responsible_id		= "customfield_10110";
	static String reviewer_id			= "customfield_10014";
	static String tester_id				= "customfield_10013";
	static String watchers_id			= "custimfield_11135";
	static String environment_id		= "environment";
	static String spec_id				= "customfield_10111";
	static String Zendesk_id			= "customfield_11210";
	static String sprint_id				= "customfield_10112";
	static String timetracking_id		= "timetracking";
	static String attachment_id			= "attachment";				//need to be translated
	static String Teststep_id			= "customfield_11011";
	
	/** JIRA project ID */
	static String oDesk_QA_Project			= "QA";
	static String oDesk_Acquisition_Project = "AC";
	static String oDesk_BPA_Project			= "BPA";
	static String oDesk_Enterprise_Project	= "EN";
	static String oDesk_HR_Project			= "HR";
	static String oDesk_Mobile_Project		= "MOB";
	static String oDesk_VisitorSite_Project	= "VISITOR";
	static String oDesk_SiteOps_Project		= "SITEOPS";
	
	/** JIRA Issues Type ID*/
	static String oDesk_Bug_Type		= "1";
	static String oDesk_Task_Type		= "3";
	static String oDesk_Test_Type		= "18";
	static String oDesk_Story_Type		= "7";
	static String oDesk_Epic_Type		= "6";
	static String oDesk_ProductFeature_Type	= "12";
	static String oDesk_BacklogItem_Type	= "14";
	static String oDesk_Improvement_Type 	= "4";
	static String oDesk_ChangeRequest_Type	= "9";
	static String oDesk_EngFeature_Type		= "19";
	static String oDesk_Incident_Type		= "10";
	/** JIRA Priority ID*/
	static String oDesk_Priority_One 	= "P1";
	static String oDesk_Priority_Zero	= "P0 - now";
	
	/** properties resource */
	private static ResourceBundle resources;
	static {
		// Runs once when the class is initialised and loads the bundle for the default locale; if
		// the bundle is absent the process exits with status 0, so no instance can ever be built
		// without it.
		try {
			resources = ResourceBundle.getBundle("common.oTestJiraTestCaseFactory", Locale.getDefault());
		} catch(MissingResourceException mre) {
			System.out.println("oTestJiraTestCaseFactory.properties not found: " + mre);
			System.exit(0);
		}
	}
	/**
	 * Used only while connecting, to produce the service stub; each connection call replaces it.
	 */
	private org.swift.common.soap.jira.JiraSoapServiceServiceLocator fJiraSoapServiceGetter	= null;
	private org.swift.common.soap.jira.JiraSoapService	fJiraSoapService		=null;//JIRA SOAP
	/**
	 * Session token from login, passed as the first argument of every SOAP call; it stays null
	 * until a login succeeds.
	 */
	private String fToken 				= null;
	private String JiraServer 			= null;
	private String login				= null;
	private String password 			= null;
	
	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key, so all three
	 * keys must exist. A failed connection is only printed, so the object is still returned, with
	 * a null token and possibly a null service.
	 */
	public oTestJiraTestCaseFactory() {
		JiraServer 		= new String(resources.getString("JiraServer"));
		login 			= new String(resources.getString("login"));
		password  	 	= new String(resources.getString("password"));
		try {
			oTestJiraConnection(JiraServer,login,password);
			
			System.out.println("Connected ok.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * for sending comment to the Jira ID passed as parameter
	 * @param jiraID
	 * @param author
	 * @param comment
	 */
	public void addJiraCommentToIssue(String jiraID, String author, String comment){
		RemoteComment rc = new RemoteComment();
		if (null != rc) {
			rc.setAuthor(author);
			rc.setBody(comment);
			// With no service the method returns without a word, and each failure below is only
			// printed, so the caller cannot tell whether the comment was added.
			if (null != fJiraSoapService) {
				try {
					fJiraSoapService.addComment(getToken(), jiraID, rc);
					System.out.println("Completed.");
				} catch (RemotePermissionException e) {
					System.out.println("RemotePermissionException: Failed adding Comment to: " + jiraID ); 
					e.printStackTrace();
				} catch (RemoteAuthenticationException e) {
					System.out.println("RemoteAuthenticationException: Failed adding Comment to: " + jiraID ); 
					e.printStackTrace();
				} catch (RemoteException e) {
					System.out.println("RemoteException: Failed adding Comment to: " + jiraID ); 
					e.printStackTrace();
				} catch (java.rmi.RemoteException e) {
					System.out.println("java.rmi.RemoteException: Failed adding Comment to: " + jiraID ); 
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Connect to the given JIRA server over SOAP and log in
	 * @throws Exception
	 */
	public void oTestJiraConnection(String server, String user, String pass) throws Exception {
		
		// A new locator is built on every call and the service and token are overwritten, so
		// calling this again replaces the earlier session.
		fJiraSoapServiceGetter = new org.swift.common.soap.jira.JiraSoapServiceServiceLocator();
		try {
			String endPoint = "/rpc/soap/jirasoapservice-v2";
			fJiraSoapServiceGetter.setJirasoapserviceV2EndpointAddress(server+endPoint);
			// Asks the stub to keep its session across requests, so the login session carries over
			// to the calls made later with the token.
			fJiraSoapServiceGetter.setMaintainSession(true);
			fJiraSoapService = fJiraSoapServiceGetter.getJirasoapserviceV2();
			fToken = fJiraSoapService.login(user, pass);
		} catch (Exception e) {
			
			// Prints the trace and rethrows, so the constructor still sees the failure and can
			// report it.
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Connect to the configured JIRA server over SOAP and log in
	 * @throws Exception
	 */
	private void oTestJiraConnection() throws Exception {
		// Same steps as the public variant, but it takes the server and credentials from the
		// fields the constructor filled.
		fJiraSoapServiceGetter = new org.swift.common.soap.jira.JiraSoapServiceServiceLocator();
		try {
			String endPoint = "/rpc/soap/jirasoapservice-v2";
			fJiraSoapServiceGetter.setJirasoapserviceV2EndpointAddress(JiraServer+endPoint );
			fJiraSoapServiceGetter.setMaintainSession(true);
			fJiraSoapService = fJiraSoapServiceGetter.getJirasoapserviceV2();
			fToken = fJiraSoapService.login(login, password);
		} catch (Exception e) {
			
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Call to Jira for direct access
	 * @return
	 */
	public String getToken() {
		return fToken;
	}
	
	/**
	 * Call to Jira for direct access
	 * @return
	 */
	public org.swift.common.soap.jira.JiraSoapService getJiraSOAPService() {
		return fJiraSoapService;
	}
	
	/******************************************************************************
	 * JIRA Test Case API																  ****
	 ******************************************************************************/
	public void updateJiraTest(String jiraID, String newTest, String label, String author) throws Exception{
		// The pattern writes year, month, day, hour, minute and second joined by dashes, and this
		// stamp opens the comment added after the update.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date= new Date();
		String currentDate=new String(dateFormat.format(date));
		JiraSoapService soapy = getJiraSOAPService();
		
		String token = getToken();
		// Splits on bare commas without trimming: "a, b" gives "a" and " b", and an empty label
		// gives one empty string.
		String[] s_tokens = label.split(",");
	
		// Two field changes: the description is replaced by newTest and the labels are replaced by
		// the split list.
		RemoteFieldValue[] rv = new RemoteFieldValue[2];
		String[] vals = new String[1];
		
		rv[0] = new RemoteFieldValue();
		rv[0].setId(description_id);
		vals[0] = new String(newTest);
		rv[0].setValues(vals);
		rv[1] = new RemoteFieldValue();
		rv[1].setId(labels_id);
		rv[1].setValues(s_tokens);
		
		// The update goes first; if it throws, the exception propagates and no comment is added.
		soapy.updateIssue(token, jiraID, rv);
		
		RemoteComment rc = new RemoteComment();
		rc.setAuthor(author);
		rc.setBody(currentDate + " oTest: updating test case from JavaDoc");
		soapy.addComment(token, jiraID, rc);
		
	}
	
	/**
	 * Map a project name to its JIRA project ID
	 * @param project
	 * @return
	 */
	private String translateProjectToID(String project){
		// A String switch throws NullPointerException on a null name. Matching is exact and
		// case-sensitive, so "quality assurance" or any unlisted name falls to the default and
		// maps to the QA key.
		switch(project) {
			case "Quality Assurance":
				return oDesk_QA_Project;				
			case "Mobile":
				return oDesk_Mobile_Project;
			case "BPA":
				return oDesk_BPA_Project;
			case "HR":
				return oDesk_HR_Project;
			case "Visitor Site":
				return oDesk_VisitorSite_Project;
			default:
				return oDesk_QA_Project;
		}
	}
	/**
	 * Generate new Test in Jira
	 * @param jiraProject
	 * @param newTest
	 * @param description
	 * @param label
	 * @param author
	 * @return
	 * @throws Exception
	 */
	public String createNewJiraTest(String jiraProject, String newTest, String description, String label, String author) throws Exception{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date= new Date();
		String currentDate=new String(dateFormat.format(date));
		JiraSoapService soapy = getJiraSOAPService();
		String token = getToken();
		
		String[] s_tokens = label.split(",");
		RemoteIssue newIssue = new RemoteIssue();
		
		newIssue.setProject(translateProjectToID(jiraProject));
		
		newIssue.setDescription(newTest);
		// The issue is created with the test type id, and the labels are sent as a custom field
		// value keyed "labels".
		newIssue.setType(oDesk_Test_Type); 
		RemoteCustomFieldValue[] cfv = new RemoteCustomFieldValue[1];
		cfv[0] = new RemoteCustomFieldValue();
		cfv[0].setKey("labels");
		cfv[0].setValues(s_tokens);
		newIssue.setCustomFieldValues(cfv);
		// A summary longer than 255 characters is cut to its first 250; for example, a
		// 300-character summary keeps 250, while a 255-character one is sent unchanged.
		if (description.length() > 255){
			description = new String (description.substring(0, 250));
		}
		newIssue.setSummary(description);
		
		RemoteIssue createdIssue = soapy.createIssue(token, newIssue);	
		// The id returned by the server is only printed; the key read below is what identifies the
		// issue for the comment and for the caller.
		System.out.println("New Issue ID: "+ createdIssue.getId());
		
		String jiraID = new String (createdIssue.getKey());
		RemoteComment rc = new RemoteComment();
		rc.setAuthor(author);
		rc.setBody(currentDate + " oTest: updating test case from JavaDoc");
		soapy.addComment(token, jiraID, rc);
		return jiraID;
	}
	
	/**
	 * Generate QA release sign-off task in Jira
	 * @param jiraProject
	 * @param description
	 * @param summary
	 * @param comment
	 * @param label
	 * @param author
	 * @return
	 * @throws Exception
	 */
	public String createQAReleaseSignOff(String jiraProject, String description, String summary, String comment, String label, String author) throws Exception{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date= new Date();
		// The current moment becomes the due date, so the task is due on the day it is created.
		Calendar now = Calendar.getInstance();
		String currentDate=new String(dateFormat.format(date));
		JiraSoapService soapy = getJiraSOAPService();
		String token = getToken();
		
		String[] s_tokens = label.split(",");
		RemoteIssue newIssue = new RemoteIssue();
		
		newIssue.setProject(translateProjectToID(jiraProject));
		newIssue.setDescription(description);
		newIssue.setType(oDesk_Task_Type); //Just give a low level Type
		// The assignee is a fixed user name and the priority is the "P0 - now" constant, so every
		// sign-off task gets the same owner and urgency.
		newIssue.setAssignee("qa.signoff.owner");
		newIssue.setPriority(oDesk_Priority_Zero);
		newIssue.setDuedate(now);
		RemoteCustomFieldValue[] cfv = new RemoteCustomFieldValue[1];
		cfv[0] = new RemoteCustomFieldValue();
		cfv[0].setKey("labels");
		cfv[0].setValues(s_tokens);
		newIssue.setCustomFieldValues(cfv);
		// The summary gets the same cut as in createNewJiraTest: past 255 characters, only the
		// first 250 are kept.
		if (summary.length() > 255){
			summary = new String (summary.substring(0, 250));
		}
		newIssue.setSummary(summary);
		
		RemoteIssue createdIssue = soapy.createIssue(token, newIssue);	
		System.out.println("New Issue ID: "+ createdIssue.getId());
		
		String jiraID = new String (createdIssue.getKey());
		RemoteComment rc = new RemoteComment();
		rc.setAuthor(author);
		// Unlike the test-case comment, this body repeats the whole description after the
		// timestamp.
		rc.setBody(currentDate + " oTest: Generating QA sign-off: " + description);
		soapy.addComment(token, jiraID, rc);
		return jiraID;
	}
	
	/**
	 * Connects through the bundle-based constructor, runs several read calls and then creates one
	 * bug issue in the QA project, printing its key; any failure is printed as a stack trace.
	 */
	public static class Test {
		public static void main(String[] args) {
			oTestJiraTestCaseFactory jaf = new oTestJiraTestCaseFactory();
				
			try {
				JiraSoapService soapy = jaf.getJiraSOAPService();
				String token = jaf.getToken();
				
				// The results of these reads are discarded; they only show whether the session can
				// fetch issues, editable fields, custom fields and issue types.
				soapy.getIssue(token, "VISITOR-1330");
				soapy.getIssue(token, "VISITOR-1315");
				soapy.getFieldsForEdit(token, "VISITOR-1330");
				
				System.out.println("VISITOR-1330 fields for Edit: ");
								
				soapy.getCustomFields(token);
				
				soapy.getIssueTypes(token);
				
				RemoteIssue newIssue = new RemoteIssue();
				
				newIssue.setProject(jaf.translateProjectToID("Quality Assurance"));
				newIssue.setDescription("This is a new Issue created by JiraAccessFactory");
				newIssue.setType(oDesk_Bug_Type); 
				newIssue.setSummary("Summary of the new issue created by jiraAccessFactory");
				RemoteIssue createdIssue = soapy.createIssue(token, newIssue);	
				
				System.out.println("New Issue ID: "+ createdIssue.getKey());
				
				System.out.println("Completed.");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
	}
}
