package com.common.oTest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.swift.common.soap.jira.JiraSoapService;
import org.swift.common.soap.jira.JiraSoapServiceServiceLocator;
import org.swift.common.soap.jira.RemoteComment;
import org.swift.common.soap.jira.RemoteCustomFieldValue;
import org.swift.common.soap.jira.RemoteFieldValue;
import org.swift.common.soap.jira.RemoteIssue;

/**
 * Wraps one SOAP session to a Jira server, configured from the common.oTestGeneral bundle. Every
 * remote call reuses the token obtained by the single login in the constructor.
 */
public final class oTestJiraFactory {
	/** Jira field ids used by this factory. Please check the value once a while */
	static String description_id		= "description";			//need to be translated
	static String priority_id			= "priority"; 
	static String summary_id			= "summary";
	static String issuetype_id			= "issuetype";
	/**
	 * Ids with the customfield_ prefix are specific to one server. In this class only
	 * description_id, labels_id and oDesk_Test_Type are read.
	 */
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
	
	/** Path of the Zephyr project list, relative to the Jira server */
	private String zapiProjectList	= null;
	
	/** properties resource */
	private static ResourceBundle resources;
	static {
		// A missing bundle ends the whole JVM during class loading with exit status 0, so no
		// instance can exist without it.
		try {
			resources = ResourceBundle.getBundle("common.oTestGeneral", Locale.getDefault());
		} catch(MissingResourceException mre) {
			System.out.println("oTestGeneral.properties not found: " + mre);
			System.exit(0);
		}
	}
	/** SOAP variables*/
	private org.swift.common.soap.jira.JiraSoapServiceServiceLocator fJiraSoapServiceGetter	= null;
	/** SOAP connection to JIRA */
	private org.swift.common.soap.jira.JiraSoapService	fJiraSoapService		=null;//JIRA SOAP
	/** SOAP Token */
	private String fToken 				= null;
	/** JIRA server base URL */
	private String JiraServer 			= null;
	/** JIRA server user login name	*/
	private String login				= null;
	/** JIRA server user login password	*/
	private String password 			= null;
	/** Global Comment switch for Jira*/
	private boolean masterMsgSwitch		= false;
	
	/**
	 * A missing key throws MissingResourceException out of the constructor. An empty value or a
	 * failed login still builds the object, but leaves fJiraSoapService or fToken null, which
	 * later calls check for.
	 */
	public oTestJiraFactory() {
		JiraServer 		= new String(resources.getString("JiraServer"));
		login 			= new String(resources.getString("jiralogin"));
		password  	 	= new String(resources.getString("jirapassword"));
		zapiProjectList	= new String(resources.getString("zapiProjectList"));
		masterMsgSwitch = false;
		
		// Any empty setting skips connecting entirely, and addJiraCommentToIssue then reports "not
		// connected".
		if (JiraServer.equals("") || login.equals("") || password.equals("") || zapiProjectList.equals("")) {
			System.err.println("oTestJiraFactory, properties file not setup");
            return;
        }
		
		// A connection failure is only logged here; callers can detect it only through a null
		// token or service.
		try {
			oTestJiraConnection();
			System.out.println("oTestJiraFactory, Jira Connection ok.");
		} catch (Exception e) {
			
			System.err.println("oTestJiraFactory, Jira Connection Failed.");
		}
	}
	
	/**
	 * The settings come from the caller's bundle, but the static common.oTestGeneral bundle must
	 * still load for the class to initialise.
	 */
	public oTestJiraFactory(ResourceBundle remoteResources) {
		JiraServer 		= new String(remoteResources.getString("JiraServer"));
		login 			= new String(remoteResources.getString("jiralogin"));
		password  	 	= new String(remoteResources.getString("jirapassword"));
		zapiProjectList	= new String(remoteResources.getString("zapiProjectList"));
		masterMsgSwitch = false;
		
		if (JiraServer.equals("") || login.equals("") || password.equals("") || zapiProjectList.equals("")) {
			System.err.println("oTestJiraFactory, properties file not setup");
            return;
        }
		
		try {
			oTestJiraConnection();
			System.out.println("oTestJiraFactory, Jira Connection ok.");
		} catch (Exception e) {
			
			System.err.println("oTestJiraFactory, Jira Connection Failed.");
		}
	}
	
	
	/** 
	 * Download string from URL
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	private String downloadFromUrl(URL url) throws IOException {
		// Reads the whole response into memory as UTF-8 and returns it trimmed, so an empty body
		// gives "". The stream is closed in finally, so it is released on read errors too.
		InputStream is = null;
		String projectList = new String();
        StringBuilder sb = new StringBuilder();
        
	    try {
	    	URLConnection urlConn = url.openConnection();
	    	is = urlConn.getInputStream();
	    	// characters are decoded across the reads, so none is split between two buffers
	    	InputStreamReader reader = new InputStreamReader(is, "UTF-8");
	    	final int BUFF_SIZE = 8192;
	    	char[] buffer = new char[BUFF_SIZE];
	    	int len;
	    	// read returns -1 at end of stream. It returns 0 only for a zero-length buffer, which
	    	// BUFF_SIZE rules out.
	    	while ((len = reader.read(buffer)) > 0) {
	    		sb.append(buffer, 0, len);
	    	}
	    	projectList = new String(sb).trim();
	  	} finally {
	       	if (is != null) { 
	       		is.close(); 
	       	}
	   	}
	    
	   	return projectList;
	}
	
	/**
	 * Find out the JIRA projects where Zephyr is setup
	 * So we know where to search for auto-generated test cases
	 * @return
	 */
	private String oDeskZapiProjectList(){
		try {
			URL zapiAPI = new URL(JiraServer + zapiProjectList);
			String projectList = new String (downloadFromUrl(zapiAPI));
			System.out.println(projectList);
			return projectList;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any malformed URL or I/O error has already been printed and yields null.
		return null; 
	}
	
	/**
	 * for sending comment to the Jira ID passed as parameter
	 * @param jiraID
	 * @param author
	 * @param comment
	 * @return
	 */
	public boolean addJiraCommentToIssue(String jiraID, String author, String comment){
		RemoteComment rc = new RemoteComment();
		if (null != rc) {
			rc.setAuthor(author);
			rc.setBody(comment);
			// The switch is checked before the connection, so with messages disabled (the default)
			// this reports success without contacting Jira.
			if (isMsgEnable() == false){
				System.out.println("addJiraCommentToIssue(): Master switch for message is disabled.");
				return true;
			}
			if (fJiraSoapService != null) {
				try {
					if (null == getToken()){
						System.err.println("addJiraCommentToIssue: Jira not authenticated? token is Null");
						return false;
					}
					fJiraSoapService.addComment(getToken(), jiraID, rc);
					System.out.println("addJiraCommentToIssue: Completed adding Comment to: " + jiraID);
				} 
				catch (Exception e) {					
						// Every exception from the call lands here and yields false, not only
						// permission errors.
						System.err.println("RemotePermissionException: Failed adding Comment to: " + jiraID ); 
						return false;
				}
			} else {
				System.err.println("addJiraCommentToIssue: Jira not connected, no comment added to: " + jiraID);
				return false;
			}
		} else {
			System.err.println("RemoteComment: Failed adding Comment to: " + jiraID );
			return false;
		}
		return true;
	}
	
	
	/**
	 * internal use
	 * @throws Exception
	 */
	private void oTestJiraConnection() throws Exception {
		// The endpoint is JiraServer plus the fixed SOAP v2 path. Keeping the session lets later
		// calls ride on the login's HTTP session. Exceptions are printed and rethrown.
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
	 * All calls for JIRA over SOAP requires to be in an active session.
	 * Please note the timeout value.
	 * @return
	 */
	private String getToken() {
		// The token comes from the single login and is never refreshed, so once the server session
		// times out, calls fail until a new instance logs in.
		return fToken;
	}
	
	/**
	 * Call to Jira for direct access
	 * @return
	 */
	private org.swift.common.soap.jira.JiraSoapService getJiraSOAPService() {
		return fJiraSoapService;
	}
	
	/******************************************************************************
	 * JIRA Test Case API 																	  *
	 ******************************************************************************
	 */
	
	/**
	 * Update Jira Issue using oTest
	 * @param jiraID
	 * @param newTest
	 * @param label
	 * @param author
	 * @throws Exception
	 */
	public void updateJiraTest(String jiraID, String newTest, String label, String author) throws Exception{
		// Remote errors propagate to the caller. The comment is added only after updateIssue
		// succeeds, and the message switch is not consulted.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date= new Date();
		String currentDate=new String(dateFormat.format(date));
		JiraSoapService soapy = getJiraSOAPService();
		
		String token = getToken();
		if (null == token){
			System.out.println("updateJiraTest: Jira not authenticated? token is Null");
			return;
		}
		// Labels are split on commas without trimming, so "a, b" yields "a" and " b", and an empty
		// string gives one empty label.
		String[] s_tokens = label.split(",");
	
		// Only description and labels are replaced; other fields keep their values.
		RemoteFieldValue[] rv = new RemoteFieldValue[2];
		String[] vals = new String[1];
		
		rv[0] = new RemoteFieldValue();
		rv[0].setId(description_id);
		vals[0] = new String(newTest);
		rv[0].setValues(vals);
		rv[1] = new RemoteFieldValue();
		rv[1].setId(labels_id);
		rv[1].setValues(s_tokens);
		
		soapy.updateIssue(token, jiraID, rv);
		
		RemoteComment rc = new RemoteComment();
		rc.setAuthor(author);
		rc.setBody(currentDate + " oTest: updating test case from JavaDoc");
		soapy.addComment(token, jiraID, rc);
		
	}

	/**
	 * Generate new Test in Jira
	 * @param jiraProjectKey
	 * @param newTest
	 * @param description
	 * @param label
	 * @param author
	 * @return
	 * @throws Exception
	 */
	public String createNewJiraTest(String jiraProjectKey, String newTest, String description, String label, String author) throws Exception{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date= new Date();
		String currentDate=new String(dateFormat.format(date));
		JiraSoapService soapy = getJiraSOAPService();
		String token = getToken();
		if (null == token) {
			System.out.println("createNewJiraTest: Jira not authenticated? token is Null");
			return null;
		}
		
		String[] s_tokens = label.split(",");
		RemoteIssue newIssue = new RemoteIssue();
		
		newIssue.setProject(jiraProjectKey);
		
		newIssue.setDescription(newTest);
		newIssue.setType(oDesk_Test_Type); 
		RemoteCustomFieldValue[] cfv = new RemoteCustomFieldValue[1];
		cfv[0] = new RemoteCustomFieldValue();
		cfv[0].setKey("labels");
		cfv[0].setValues(s_tokens);
		newIssue.setCustomFieldValues(cfv);
		// Texts over 255 characters are cut to their first 250, so 300 characters become 250,
		// while exactly 255 are kept whole.
		if (description.length() > 255){
			description = new String (description.substring(0, 250));
		}
		newIssue.setSummary(description);
		
		RemoteIssue createdIssue = soapy.createIssue(token, newIssue);	
		System.out.println("New Issue ID: "+ createdIssue.getId());
		
		// The key is returned and used for the comment, not the numeric id printed above.
		String jiraID = new String (createdIssue.getKey());
		RemoteComment rc = new RemoteComment();
		rc.setAuthor(author);
		rc.setBody(currentDate + " oTest: updating test case from JavaDoc");
		soapy.addComment(token, jiraID, rc);
		return jiraID;
	}		
	
	
	/**
	 * Global Report switch for Jira
	 */
	public void enableMsg(){
		// The switch is false after either constructor, and only addJiraCommentToIssue consults
		// it.
		masterMsgSwitch = true;
	}
	/**
	 * Global Report switch for Jira
	 */
	public void disableMsg(){
		masterMsgSwitch = false;
	}
	/**
	 * Global Report switch for Jira
	 * @return
	 */
	public boolean isMsgEnable(){
		return masterMsgSwitch;
	}
	
	/**
	 * Self test of this module.
	 * Also user can used this function as sample
	 */
	private void selfTest(String issuesID){
		
		// With the switch off, this passes without reaching Jira.
		if (addJiraCommentToIssue(issuesID, "oTtest", "oTestJiraFactory selfTest - Test Comment"))
			System.out.println("oTestJiraFactory, passed selfTest");
		else
			System.out.println("oTestJiraFactory, Failed selfTest");
		
	}
	
	/************************************************************************************/
	/** Jira factory usage example  **/
	/************************************************************************************/
	public static class Test {
		public static void main(String[] args) {
			// Constructing the factory is the whole example: it loads settings, logs in and prints
			// whether the connection worked.
			new oTestJiraFactory();
		}
	}
}
