/*
 * Tests the four message kinds of oTestHipChatFactory. Until enableMsg is called, each send only
 * prints that it is disabled. Once messages are enabled, each kind goes to the passed or failed
 * room in its own colour, under the admin user of the settings. The bundle constructor reads the
 * rooms and the user from the bundle handed in and throws when a key is missing.
 */
package com.common.oTest;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import java.util.MissingResourceException;

import org.testng.annotations.Test;

/** oTestHipChatFactory through the HipChat stand-in, which prints each delivered message */
public class oTestHipChatFactoryTest {

	/**
	 * Properties text for TestSupport.bundle: the admin name and id (7) and the passed-tests room
	 * show up in the delivered line, and removing accessKey makes construction fail.
	 */
	private static final String SETTINGS = "login=remote.admin\npassword=secret\naccessKey=remoteKey\n"
			+ "adminUserID=7\nadminUserName=Remote Admin\n"
			+ "testLogin=remote.tester\ntestPassword=secret\ntestAccessKey=remoteTesterKey\ntestUserID=8\ntestUserName=Remote Tester\n"
			+ "hipChatRoomForPassedTests=Remote Passed\nhipChatRoomForFailedTests=Remote Failed\nhipChatRoomForAdminResults=Remote Admin\n";

	@Test
	public void messagesWaitForTheMasterSwitch() throws Exception
	{
		oTestHipChatFactory hipChat = new oTestHipChatFactory();
		String output = TestSupport.output(() -> {
			hipChat.sendSuccessMessage("passed");
			hipChat.sendErrorMessage("error");
			hipChat.sendWarningMessage("warning");
			hipChat.sendCriticalMessage("critical");
		});
		assertTrue(output.contains("sendSuccessMessage(): message is disabled."));
		assertTrue(output.contains("sendErrorMessage(): message is disabled."));
		assertTrue(output.contains("sendWarningMessage(): message is disabled."));
		assertTrue(output.contains("sendCriticalMessage(): message is disabled."));
		// The absence of any room line shows that nothing was delivered while messages were
		// disabled.
		assertFalse(output.contains("HipChat room"));

		// The nested Test.main is called here on a factory state where no test enabled messages,
		// yet its output shows delivery and no disabled line, so the self-test enables messages
		// itself.
		String selfTest = TestSupport.output(() -> oTestHipChatFactory.Test.main(new String[0]));
		assertTrue(selfTest.contains("HipChat room QA Failed Tests from oTest Admin (1) in red: Critical Message: oTestHipChatFactory SelfTest"));
		assertFalse(selfTest.contains("message is disabled"));
	}

	@Test
	public void eachMessageGoesToItsRoomInItsColour() throws Exception
	{
		// rooms and admin user of common/oTestGeneral.properties
		oTestHipChatFactory hipChat = new oTestHipChatFactory();
		hipChat.enableMsg();
		String output = TestSupport.output(() -> {
			hipChat.sendSuccessMessage("night run passed");
			hipChat.sendErrorMessage("login failed");
			hipChat.sendWarningMessage("slow page");
			hipChat.sendCriticalMessage("site down");
		});
		// Success goes to the passed room in purple; error and critical go to the failed room in
		// red, and warning goes to the same room in yellow.
		assertTrue(output.contains("HipChat room QA Passed Tests from oTest Admin (1) in purple: night run passed"));
		assertTrue(output.contains("HipChat room QA Failed Tests from oTest Admin (1) in red: login failed"));
		assertTrue(output.contains("HipChat room QA Failed Tests from oTest Admin (1) in yellow: slow page"));
		assertTrue(output.contains("HipChat room QA Failed Tests from oTest Admin (1) in red: site down"));
	}

	@Test
	public void theBundleConstructorReadsTheBundleHandedIn() throws Exception
	{
		oTestHipChatFactory hipChat = new oTestHipChatFactory(TestSupport.bundle(SETTINGS));
		hipChat.enableMsg();
		assertTrue(TestSupport.output(() -> hipChat.sendSuccessMessage("remote")).contains("HipChat room Remote Passed from Remote Admin (7) in purple: remote"));
		// Dropping accessKey from the settings makes the constructor throw
		// MissingResourceException, so a missing key fails at construction and not at send time.
		assertThrows(MissingResourceException.class, () -> new oTestHipChatFactory(TestSupport.bundle(SETTINGS.replace("accessKey=remoteKey\n", ""))));
	}
}
