/*
 * Posts test result messages to HipChat rooms through the HipChat API. A constructor reads admin
 * and tester credentials and three room names from a resource bundle. It looks the rooms up with
 * the admin client and builds the sender ids. Each send method then posts as the admin user to the
 * success room or the failure room, in a colour chosen by level. Nothing is posted until enableMsg
 * turns on the master switch, so callers must enable messages after construction. selfTest sends
 * one message of each level, and the nested Test class runs it with messages enabled.
 */
package com.common.oTest;

import com.github.hipchat.api.HipChat;
import com.github.hipchat.api.Room;
import com.github.hipchat.api.UserId;
import com.github.hipchat.api.messages.Message;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class oTestHipChatFactory 
{
	/**
	 * Checked by every send method; it starts false, so sends only print a notice until enableMsg
	 * is called.
	 */
	private boolean masterMsgSwitch = false;
	private String  currentRoomForSucessMessage = null;
	private String currentRoomForFailedMessage = null;

	/**
	 * Admin client; all three rooms are looked up through it.
	 */
	private HipChat hipchatAdmin = null;
	private HipChat hipchatTester = null;
	private String adminLogin = null;
	private String adminPassword = null;
	private String adminAccessKey = null;
	private String adminUserID = null;
	private String adminUserName = null;
	private UserId fromAdmin = null;
	
	private String testLogin = null;
	private String testPassword = null;
	private String testAccessKey = null;
	private String testUserID = null;
	private String testUserName = null;
	private UserId fromTester = null;
	
	private String hipChatRoomForPassedTests = null;
	private String hipChatRoomForFailedTests = null;
	private String hipChatRoomForAdminResults = null;
	
	/**
	 * The send methods use roomForSuccess and roomForFailure, so if either is null the first send
	 * with messages enabled throws NullPointerException.
	 */
	Room roomForSuccess = null;
	Room roomForFailure = null;
	Room roomForAdminResults = null;
	
	/**
	 * Shared by all instances, loaded once when the class is initialised, and read only by the
	 * no-argument constructor.
	 */
	private static ResourceBundle resources = null;
    static 
    {
        try 
        {
            // Create an instance of ResourceBundle
            resources = ResourceBundle.getBundle
                ("common.oTestGeneral", Locale.getDefault());
        } 
        catch (MissingResourceException mre) 
        {
             System.out.println("oTestoTestGeneral.properties not found: " + mre);
             System.exit(0); 
        }
    }
        
    /**
     * Its admin credentials come from the keys login, password and accessKey, not the
     * adminLogin-style keys the no-argument constructor reads. getString throws
     * MissingResourceException for any absent key.
     */
    public oTestHipChatFactory(ResourceBundle remoteResources) 
	{
		masterMsgSwitch = false;
		
        adminLogin = new String(remoteResources.getString("login"));
        adminPassword  = new String(remoteResources.getString("password"));
        adminAccessKey = new String(remoteResources.getString("accessKey"));
        adminUserID = new String(remoteResources.getString("adminUserID"));
        adminUserName = new String(remoteResources.getString("adminUserName"));
        
        testLogin = new String(remoteResources.getString("testLogin"));
        testPassword  = new String(remoteResources.getString("testPassword"));
        testAccessKey = new String(remoteResources.getString("testAccessKey"));
        testUserID = new String(remoteResources.getString("testUserID"));
        testUserName = new String(remoteResources.getString("testUserName"));

        hipChatRoomForPassedTests = new String(remoteResources.getString("hipChatRoomForPassedTests"));
        hipChatRoomForFailedTests = new String(remoteResources.getString("hipChatRoomForFailedTests"));
        hipChatRoomForAdminResults = new String(remoteResources.getString("hipChatRoomForAdminResults"));
        
		// setup hipChat default accounts
		hipchatAdmin = new HipChat(adminAccessKey);
		hipchatTester = new HipChat(testAccessKey);    
		
		if (null ==  hipchatAdmin) {
			System.err.println("hipChatAdmin not created");
			System.exit(0);
		}
		
		if (null == hipchatTester) {
			System.err.println("hipchatTester not created");
		}
		
		// select the rooms for test results
		roomForSuccess =  hipchatAdmin.getRoom(hipChatRoomForPassedTests);
		roomForFailure =  hipchatAdmin.getRoom(hipChatRoomForFailedTests);
		roomForAdminResults =  hipchatAdmin.getRoom(hipChatRoomForAdminResults);

		// In this constructor a missing room ends the process with status 0; the no-argument
		// constructor only logs it.
		if (null == roomForSuccess) {
			System.err.println("HipChat success room not created");
			System.exit(0);
		}
		
		if (null == roomForFailure) {
			System.err.println("HipChat failure room not created");
			System.exit(0);
		}
		
		if (null == roomForAdminResults) {
			System.err.println("HipChat admin room not created");
			System.exit(0);
		}
		
		// sender ids for messages
		fromAdmin = UserId.create(adminUserID, adminUserName);
		fromTester = UserId.create(testUserID, testUserName);
		
		// A null sender id is only logged, and the send methods would then pass null as the
		// sender.
		if (null == fromAdmin) {
			System.err.println("HipChat fromAdmin UserId not created");
		}
		
		if (null == fromTester) {
			System.err.println("HipChat fromTester UserId not created");
		}
	}
	
    /**
     * Reads from the shared static bundle. Missing rooms or sender ids are only reported on
     * standard error, so construction succeeds even when later sends would fail.
     */
    public oTestHipChatFactory() 
	{
		masterMsgSwitch = false;
		
        adminLogin = new String(resources.getString("adminLogin"));
        adminPassword  = new String(resources.getString("adminPassword"));
        adminAccessKey = new String(resources.getString("adminAccessKey"));
        adminUserID = new String(resources.getString("adminUserID"));
        adminUserName = new String(resources.getString("adminUserName"));
        
        testLogin = new String(resources.getString("testLogin"));
        testPassword  = new String(resources.getString("testPassword"));
        testAccessKey = new String(resources.getString("testAccessKey"));
        testUserID = new String(resources.getString("testUserID"));
        testUserName = new String(resources.getString("testUserName"));

        hipChatRoomForPassedTests = new String(resources.getString("hipChatRoomForPassedTests"));
        hipChatRoomForFailedTests = new String(resources.getString("hipChatRoomForFailedTests"));
        hipChatRoomForAdminResults = new String(resources.getString("hipChatRoomForAdminResults"));
        
		// setup hipChat default accounts
		hipchatAdmin = new HipChat(adminAccessKey);
		hipchatTester = new HipChat(testAccessKey);    
		
		if (null ==  hipchatAdmin) {
			System.err.println("hipChatAdmin not created");
			System.exit(0);
		}
		
		if (null == hipchatTester) {
			System.err.println("hipchatTester not created");
		}
		
		// select the rooms for test results
		roomForSuccess =  hipchatAdmin.getRoom(hipChatRoomForPassedTests);
		roomForFailure =  hipchatAdmin.getRoom(hipChatRoomForFailedTests);
		roomForAdminResults =  hipchatAdmin.getRoom(hipChatRoomForAdminResults);

		if (null == roomForSuccess) {
			System.err.println("HipChat success room not created");
		}
		
		if (null == roomForFailure) {
			System.err.println("HipChat failure room not created");
		}
		
		if (null == roomForAdminResults) {
			System.err.println("HipChat admin room not created");
		}
		
		// sender ids for messages
		fromAdmin = UserId.create(adminUserID, adminUserName);
		fromTester = UserId.create(testUserID, testUserName);
		
		if (null == fromAdmin) {
			System.err.println("HipChat fromAdmin UserId not created");
		}
		
		if (null == fromTester) {
			System.err.println("HipChat fromTester UserId not created");
		}
	}
	
	/**
	 * Posts in purple when messages are enabled; otherwise it prints a notice and sends nothing.
	 */
	public void sendSuccessMessage (String message) 
	{
		if (isMsgEnable())
			roomForSuccess.sendMessage(message, fromAdmin, false, Message.Color.PURPLE);
		else
		{
			System.out.println ("sendSuccessMessage(): message is disabled.");
		}
	}
	
	/**
	 * Error and critical messages both go to the failure room in red, so the colour does not tell
	 * them apart.
	 */
	public void sendErrorMessage (String message) 
	{
		if (isMsgEnable())
			roomForFailure.sendMessage(message, fromAdmin, false, Message.Color.RED);		
		else
		{
			System.out.println ("sendErrorMessage(): message is disabled.");
		}
	}
	
	/**
	 * Warnings share the failure room with errors but use yellow.
	 */
	public void sendWarningMessage (String message)
	{
		if (isMsgEnable())
			roomForFailure.sendMessage(message, fromAdmin, false, Message.Color.YELLOW);		
		else
		{
			System.out.println ("sendWarningMessage(): message is disabled.");
		}
	}
	
	public void sendCriticalMessage(String message) 
	{
		if (isMsgEnable())
			roomForFailure.sendMessage(message, fromAdmin, false, Message.Color.RED);			
		else
		{
			System.out.println ("sendCriticalMessage(): message is disabled.");
		}
	}
	
	public void enableMsg()
	{
		masterMsgSwitch = true;
	}
	
	public void disableMsg()
	{
		masterMsgSwitch= false;
	}
	
	public boolean isMsgEnable()
	{
		return masterMsgSwitch;
	}
	
	/**
	 * Sends one message per level in the order success, warning, error, critical, each prefixed
	 * with its level; three of the four land in the failure room. The confirmation lines print
	 * even when the switch is off and nothing was posted.
	 */
	public void selfTest(String Message)
	{
		sendSuccessMessage("Success Message: " + Message);
		System.out.println("oTestHipChatFactory sent Success Message");

		sendWarningMessage("Warning Message: " + Message);
		System.out.println("oTestHipChatFactory sent Warning Message");

		sendErrorMessage("Error Message: " + Message);
		System.out.println("oTestHipChatFactory sent Error Message");

		sendCriticalMessage("Critical Message: " + Message);
		System.out.println("oTestHipChatFactory sent Critical Message");
		
	    System.out.println("oTestHipChatFactory is setup properly, Check test message in HipChat");
	}
    
    /*********For unit testing purpose only*******************/ 
   public static class Test 
   {	    
	   public static void main(String[] args) 
	   {
		   // The no-argument constructor needs every key in the static bundle. enableMsg must come
		   // before selfTest, or selfTest posts nothing.
		   oTestHipChatFactory hipChat = new oTestHipChatFactory();
		   if (null != hipChat) {
			   hipChat.enableMsg();
			   hipChat.selfTest("oTestHipChatFactory SelfTest");
			   System.out.println("oTestHipChatFactory is setup properly, Check test message in HipChat");
		   }
		   else {
			   System.err.println("oTestHipChatFactory not setup properly");
		   }
	   }
   }
}
