/*
 * Tests oTestJiraFactory and oTestJiraTestCaseFactory against the issue tracker named in the
 * settings. Each created issue is read back through the tracker's SOAP service to check its type,
 * description, summary length and labels. The constructor connects only when every setting is
 * filled, comment text is printed only after enableMsg, and the test-case factory maps project
 * names to keys and files release sign-offs.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.ResourceBundle;

import org.swift.common.soap.jira.JiraSoapService;
import org.swift.common.soap.jira.JiraSoapServiceServiceLocator;
import org.swift.common.soap.jira.RemoteIssue;
import org.testng.annotations.Test;

/** oTestJiraFactory and oTestJiraTestCaseFactory through the JIRA SOAP stand-in */
public class oTestJiraFactoryTest {

	/**
	 * Settings for TestSupport.bundle; blanking jirapassword is how these tests get a factory that
	 * never connects.
	 */
	private static final String SETTINGS = "JiraServer=http://localhost:8080\njiralogin=otest\njirapassword=otest\nzapiProjectList=/rest/zapi/latest/util/project-list\n";

	/** The issue as the tracker of common/oTestGeneral.properties holds it */
	private static RemoteIssue issue(String key) throws Exception
	{
		// Reads the issue with the server and login of common.oTestGeneral, apart from the factory
		// under test, so the assertions check what the tracker stored.
		ResourceBundle settings = ResourceBundle.getBundle("common.oTestGeneral");
		JiraSoapServiceServiceLocator locator = new JiraSoapServiceServiceLocator();
		// The SOAP endpoint is the JiraServer value followed by the service path.
		locator.setJirasoapserviceV2EndpointAddress(settings.getString("JiraServer") + "/rpc/soap/jirasoapservice-v2");
		JiraSoapService tracker = locator.getJirasoapserviceV2();
		// login answers the token that getIssue needs, so each lookup logs in afresh.
		return tracker.getIssue(tracker.login(settings.getString("jiralogin"), settings.getString("jirapassword")), key);
	}

	private static String longText(int length)
	{
		char[] text = new char[length];
		Arrays.fill(text, 'x');
		return new String(text);
	}

	@Test
	public void constructorConnectsOnlyWithEverySettingFilled() throws Exception
	{
		// The no-argument constructor connects with common.oTestGeneral and prints the success
		// line.
		assertTrue(TestSupport.output(() -> new oTestJiraFactory()).contains("oTestJiraFactory, Jira Connection ok."));
		String output = TestSupport.output(() -> new oTestJiraFactory(TestSupport.bundle(SETTINGS.replace("jirapassword=otest", "jirapassword="))));
		// An empty password counts as an unfilled setting: the constructor prints that the
		// properties are not set up and never reports a connection.
		assertTrue(output.contains("oTestJiraFactory, properties file not setup"));
		assertFalse(output.contains("Connection ok"));
	}

	@Test
	public void createAndUpdateATest() throws Exception
	{
		oTestJiraFactory jira = new oTestJiraFactory(TestSupport.bundle(SETTINGS));
		String[] key = new String[1];
		// The key is captured through a one-element array because a lambda may assign to an array
		// element but not to a local variable.
		String output = TestSupport.output(() -> key[0] = jira.createNewJiraTest("NIGHT", "open the landing page", longText(300), "smoke,landing", "pat"));
		RemoteIssue created = issue(key[0]);
		assertTrue(key[0].startsWith("NIGHT-"));
		assertEquals(created.getType(), "18");
		assertEquals(created.getDescription(), "open the landing page");
		// A 300-character summary is cut to 250 while one of 255 stays whole, and the test-case
		// factory below cuts 256 to 250, so any summary over 255 characters is shortened to 250.
		assertEquals(created.getSummary().length(), 250);
		// The comma-separated labels "smoke,landing" become the values of the first custom field,
		// keyed "labels".
		assertEquals(created.getCustomFieldValues()[0].getKey(), "labels");
		assertEquals(created.getCustomFieldValues()[0].getValues(), new String[] { "smoke", "landing" });
		assertTrue(output.contains("comment on " + key[0] + " by pat"));

		// Keys are numbered in order within a project: substring(6) drops "NIGHT-", so if the
		// first key was NIGHT-4 the next must be NIGHT-5.
		assertEquals(jira.createNewJiraTest("NIGHT", "short", longText(255), "smoke", "pat"), "NIGHT-" + (Integer.parseInt(key[0].substring(6)) + 1));
		assertEquals(issue("NIGHT-" + (Integer.parseInt(key[0].substring(6)) + 1)).getSummary().length(), 255);

		output = TestSupport.output(() -> jira.updateJiraTest(key[0], "open the landing page and log in", "smoke,login", "sam"));
		assertEquals(issue(key[0]).getDescription(), "open the landing page and log in");
		assertEquals(issue(key[0]).getCustomFieldValues()[0].getValues(), new String[] { "smoke", "login" });
		assertTrue(output.contains("comment on " + key[0] + " by sam"));
	}

	@Test
	public void addJiraCommentToIssueFollowsTheSwitch() throws Exception
	{
		oTestJiraFactory jira = new oTestJiraFactory(TestSupport.bundle(SETTINGS));
		String key = jira.createNewJiraTest("SWITCH", "test", "summary", "smoke", "pat");
		// With messages off, the call still answers true but prints no comment text.
		String off = TestSupport.output(() -> assertTrue(jira.addJiraCommentToIssue(key, "pat", "while off")));
		assertFalse(off.contains("while off"));
		jira.enableMsg();
		String on = TestSupport.output(() -> assertTrue(jira.addJiraCommentToIssue(key, "pat", "while on")));
		assertTrue(on.contains("comment on " + key + " by pat: while on"));
		// An unknown issue and an unconnected factory both answer false rather than throwing.
		assertFalse(jira.addJiraCommentToIssue("SWITCH-999", "pat", "unknown issue"));
		oTestJiraFactory unconnected = new oTestJiraFactory(TestSupport.bundle(SETTINGS.replace("jirapassword=otest", "jirapassword=")));
		unconnected.enableMsg();
		assertFalse(unconnected.addJiraCommentToIssue(key, "pat", "not connected"));
	}

	@Test
	public void testCaseFactoryTranslatesProjectsAndFilesSignOffs() throws Exception
	{
		oTestJiraTestCaseFactory jira = new oTestJiraTestCaseFactory();
		// Each project name maps to a key, and any unknown name falls back to QA.
		String[][] projects = { { "Quality Assurance", "QA" }, { "Mobile", "MOB" }, { "BPA", "BPA" }, { "HR", "HR" },
				{ "Visitor Site", "VISITOR" }, { "Anything else", "QA" } };
		for (String[] project : projects) {
			String key = jira.createNewJiraTest(project[0], "test", longText(256), "smoke,mobile", "pat");
			assertTrue(key.startsWith(project[1] + "-"), project[0] + " gave " + key);
			assertEquals(issue(key).getType(), "18");
			assertEquals(issue(key).getSummary().length(), 250);
		}

		String[] key = new String[1];
		String output = TestSupport.output(() -> key[0] = jira.createQAReleaseSignOff("Mobile", "release 2.1", "Sign off 2.1", "all green", "release", "pat"));
		RemoteIssue signOff = issue(key[0]);
		assertTrue(key[0].startsWith("MOB-"));
		// A sign-off is filed with type 3, a fixed assignee and the top priority, and it is due on
		// the day of the year the test runs.
		assertEquals(signOff.getType(), "3");
		assertEquals(signOff.getAssignee(), "qa.signoff.owner");
		assertEquals(signOff.getPriority(), "P0 - now");
		assertEquals(signOff.getDuedate().get(Calendar.DAY_OF_YEAR), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		assertTrue(output.contains("Generating QA sign-off: release 2.1"));
		jira.updateJiraTest(key[0], "signed off", "release,mobile", "pat");
		assertEquals(issue(key[0]).getCustomFieldValues()[0].getValues(), new String[] { "release", "mobile" });

		// The test-case factory reports a failed comment on an unknown issue by printing a
		// RemoteException line.
		assertTrue(TestSupport.output(() -> jira.addJiraCommentToIssue("QA-9999", "pat", "unknown")).contains("RemoteException: Failed adding Comment to: QA-9999"));
	}

	@Test
	public void baseFactoriesConnectToJiraOnce() throws Exception
	{
		// The base factory, the mobile driver factory and the bundle constructor must each print
		// the connection line exactly once.
		for (TestSupport.Action construct : new TestSupport.Action[] { () -> new oTestBaseFactory(), () -> new oTestMobileAppDriverFactory(),
				() -> new oTestBaseFactory(TestSupport.bundle(SETTINGS)) }) {
			String output = TestSupport.output(construct);
			// split with limit -1 keeps trailing empty strings, so one occurrence always gives two
			// parts: "a Jira Connection ok" splits into "a " and "".
			assertEquals(output.split("Jira Connection ok", -1).length, 2, output);
		}
	}
}
