/*
 * Tests buildAppiumDriver against a local Appium server on port 4724 that serves a screen
 * hierarchy written by the test. An Android driver finds text on that screen and carries its
 * device id under "device ID". An iOS driver carries the id under "udid", and a malformed URL
 * yields null instead of a driver.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import io.appium.java_client.AppiumDriver;
import io.appium.standin.AppiumServer;

/** buildAppiumDriver against the Appium stand-in, on a screen the test writes */
public class oTestMobileAppDriverFactoryTest {

	private static final String URL = "http://127.0.0.1:4724/wd/hub";
	private AppiumServer appium;

	@BeforeClass
	public void startAppium() throws Exception
	{
		// The XML hierarchy is the screen the server answers; the XPath below selects the first
		// TextView under the first View, whose text is AppiumApp.
		Path screen = Files.createTempFile("otest-screen", ".xml");
		TestSupport.write(screen, "<hierarchy><android.widget.FrameLayout><android.view.View>"
				+ "<android.widget.TextView text='AppiumApp'/><android.widget.Button text='Add Item'/>"
				+ "</android.view.View></android.widget.FrameLayout></hierarchy>");
		// One server serves every test in the class, and stopAppium stops it afterwards.
		appium = new AppiumServer(4724, screen.toFile());
		appium.start();
	}

	@AfterClass(alwaysRun = true)
	public void stopAppium()
	{
		appium.stop();
	}

	@Test
	public void buildAppiumDriverFindsTheTextOnTheScreen()
	{
		AppiumDriver driver = new oTestMobileAppDriverFactory().buildAppiumDriver("Android", "1.2.2", "4.4", "AppiumApp.apk", URL, "appiumnexuss", "emulator-5554");
		assertEquals(driver.findElementByXPath("//android.view.View[1]/android.widget.TextView[1]").getText(), "AppiumApp");
		assertEquals(driver.getCapabilities().getCapability("device ID"), "emulator-5554");
		// For Android the device id is set as "device ID" and udid stays unset; the iOS test
		// asserts the reverse.
		assertNull(driver.getCapabilities().getCapability("udid"));
		driver.quit();
	}

	@Test
	public void buildAppiumDriverPutsAnIOSIdIntoUdidAndAnswersNullForAMalformedURL()
	{
		AppiumDriver driver = new oTestMobileAppDriverFactory().buildAppiumDriver("iOS", "1.2.2", "7.1", "ToDoList.app", URL, "iPhone", "0123abcd");
		assertEquals(driver.getCapabilities().getCapability("udid"), "0123abcd");
		assertNull(driver.getCapabilities().getCapability("device ID"));
		driver.quit();
		// A malformed URL makes buildAppiumDriver answer null, and a null device id does not
		// throw.
		assertNull(new oTestMobileAppDriverFactory().buildAppiumDriver("Android", "1.2.2", "4.4", "AppiumApp.apk", "not a url", "appiumnexuss", null));
	}
}
