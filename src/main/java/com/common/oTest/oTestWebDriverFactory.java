package com.common.oTest;

import java.io.File;
import java.io.IOException;

import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * oTestWebDriverFactory
 * <p>
 * Names the kinds of WebDriver a test's data row asks for, and builds the
 * Firefox driver whose Firebug NetExport writes the HAR logs that
 * oTestHARParserFactory reads.
 * </p>
 */
public class oTestWebDriverFactory {

	// Kinds of driver a data row asks for
	public static String localWebDriver = "local";
	public static String phantomJSWebDriver = "phantomjs";
	public static String proxyWebDriver = "proxy";

	public oTestWebDriverFactory()
	{
	}

	/**
	 * createFireFoxNetPanelWebDriver
	 * <p>
	 * A local Firefox driver whose profile has Firebug's NetExport export the
	 * HAR log of every page automatically into test-output/netExportLogs
	 * </p>
	 * @return The driver
	 */
	public RemoteWebDriver createFireFoxNetPanelWebDriver()
	{
		String logDir = null;
		try {
			logDir = new String(new File("test-output/netExportLogs").getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		FirefoxProfile profile = new FirefoxProfile();
		profile.setPreference("extensions.firebug.allPagesActivation", "on");
		profile.setPreference("extensions.firebug.defaultPanelName", "net");
		profile.setPreference("extensions.firebug.net.enableSites", true);
		profile.setPreference("extensions.firebug.netexport.alwaysEnableAutoExport", true);
		profile.setPreference("extensions.firebug.netexport.autoExportToFile", true);
		profile.setPreference("extensions.firebug.netexport.showPreview", false);
		profile.setPreference("extensions.firebug.netexport.defaultLogDir", logDir);
		return new FirefoxDriver(profile);
	}
}
