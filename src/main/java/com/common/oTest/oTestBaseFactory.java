/*
 * Holds one shared settings bundle, loaded once when the class initialises, plus per-instance
 * helper factories. Both constructors create only the HTTP, Jira and zip helpers, and the
 * remaining helper fields stay null.
 */
package com.common.oTest;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class oTestBaseFactory {

	protected static ResourceBundle resources=null;
	private oTestHTTPFactory httpFactory = null;
	private oTestJiraFactory jiraAccess = null;
	private oTestScreenCaptureFactory screenCapture = null;
	private oTestZipFactory myZipper = null;
	private oTestHipChatFactory hipChat = null;
	private oTestHilitePageElementFactory hilite = null;
	private oTestScreenVideoCaptureFactory videoCapture = null;
	private oTestWinAutomationFactory winnAppRunner = null;
	private oTestNewRelicRestFactory newRelicAccess = null;
	private oTestSlackFactory slack = null;
	private oTestEmailFactory email = null;
	private oTestSkypeFactory skype = null;
	private oTestPasswordVault passwordVault = null;
	private oTestSMSFactory smsFactory = null;
	private oTestScrollIntoView scrollIntoViewFactory = null;

	 
	    // Load the general settings bundle; exit if it is missing.
	    static {
	            // The bundle is looked up for the default locale; if it cannot be found the JVM
	            // exits with status 0, so no instance is ever built without the general settings.
	            try {
					resources = ResourceBundle.getBundle("common.oTestGeneral", Locale.getDefault());
					
					
				} catch (MissingResourceException mre) {
					System.out.println("oTestGeneral.properties not found: "+ mre);
					System.exit(0);
				}
	    }
	
		public oTestBaseFactory()
		{
			httpFactory = new oTestHTTPFactory();
			jiraAccess = new oTestJiraFactory();
			myZipper = new oTestZipFactory();
		}
		
		/**
		 * The given bundle reaches only the HTTP and Jira helpers; the static resources field
		 * keeps the general bundle loaded at class initialisation.
		 */
		public oTestBaseFactory(ResourceBundle remoteResources)
		{
			
			httpFactory = new oTestHTTPFactory(remoteResources);
			jiraAccess = new oTestJiraFactory(remoteResources);
			myZipper = new oTestZipFactory();
		}
		

	}
