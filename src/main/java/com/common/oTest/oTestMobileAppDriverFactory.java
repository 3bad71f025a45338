/*
 * Builds an Appium driver for a mobile device or emulator and runs a small end-to-end check on it.
 * buildAppiumDriver copies its arguments into a DesiredCapabilities object, adds the device id
 * under a platform-specific key, and opens a session at the given server URL. Test.main picks an
 * app and platform from the host OS, builds a driver against a local server, reads one on-screen
 * label, prints whether it matches, and quits the session.
 */
package com.common.oTest;

import io.appium.java_client.AppiumDriver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.jdesktop.swingx.util.OS;
import org.openqa.selenium.By;
import org.openqa.selenium.remote.DesiredCapabilities;

public class oTestMobileAppDriverFactory extends oTestBaseFactory {

	/**
	 * buildAppiumDriver
	 * 
	 * builder methos of a Appium mobile IPhone or android Function
	 * 
	 * @param platform
	 * @param appiumVersion
	 * @param version
	 * @param apploc
	 * @param url
	 * @param deviceName
	 * @param id
	 * @return the driver, or null if the url is malformed
	 */
	public AppiumDriver buildAppiumDriver(String platform, String appiumVersion, String version, String apploc, String url, String deviceName, String id) {
		
		// Stays null unless the driver constructor succeeds, so a malformed url ends with this
		// null being returned.
		AppiumDriver appdrv = null;
		DesiredCapabilities capabilities = new DesiredCapabilities();
				
		capabilities.setCapability("platformName", platform);
		capabilities.setCapability("appium-version", appiumVersion);
		capabilities.setCapability("app", apploc);
		capabilities.setCapability("platformVersion", version);
		capabilities.setCapability("deviceName",deviceName);
		
		// The id goes in only when one is given, and the key depends on a case-insensitive
		// substring match: "Android" lowercases to "android" and sets "device ID", while "iOS"
		// lowercases to "ios" and sets "udid". A platform containing neither word gets no id
		// capability. Platform is only read here when id is non-null.
		if(id != null){
			if(platform.toLowerCase().contains("android")){
				capabilities.setCapability("device ID", id);
			}
			if(platform.toLowerCase().contains("ios")){
				capabilities.setCapability("udid", id);
			}
		}
		// Only MalformedURLException is caught; any other exception from the driver constructor
		// reaches the caller.
		try{
			appdrv = new AppiumDriver(new URL(url), capabilities);
			
		}catch(MalformedURLException e){
			e.printStackTrace();
		}
		return appdrv;
	}//buildAppiumDriver
	
	public static class Test {
		public static void main(String[] args) {

			// unit test of oTestMobileAppDriverFactory
			oTestMobileAppDriverFactory mobileAppDriver = new oTestMobileAppDriverFactory();
			
			//declare appium for mobile testing
			AppiumDriver appium = null;
			
			//Detect your O/S and run appropriate mobile app appium test 
			System.out.println("=======================================");
			System.out.println("Appium Test - on Mobile Virutal Device");
			System.out.print("Your O/S is ");
			// Windows and Linux both run the Android apk, Mac OS X runs the iOS app, and any other
			// OS throws below.
			if(OS.isWindows()){
				System.out.println("Windows OS, testing with Andriod AppiumApp.apk");
				appium = mobileAppDriver.buildAppiumDriver("Android", "1.2.2", "4.4", System.getProperty("user.dir") + "/appium/appiumtestapp/android/AppiumApp.apk", "http://127.0.0.1:4723/wd/hub", "appiumnexuss", null);
				// Lets each element lookup wait up to 60 seconds for the element to appear before
				// failing.
				appium.manage().timeouts().implicitlyWait(60, TimeUnit.SECONDS);
				// The match is exact and case-sensitive; the element is looked up a second time to
				// build the printed message.
				String s = appium.findElementByXPath("//android.view.View[1]/android.widget.TextView[1]").getText();
				if(s.contentEquals("AppiumApp")){
					String textPrint = new String(appium.findElementByXPath("//android.view.View[1]/android.widget.TextView[1]").getText() + " is found on the UI.");
					System.out.println(textPrint);
					System.out.println("Appium Mobile Virtual Device test is passed.");
				}else{
					System.out.println("XXXX ERROR: Test is failed.");
				}
				// Ends the session on the server once the check has printed its result.
				appium.quit();
			} else if(OS.isMacOSX()){
				System.out.println("Mac OSX, testing with iPhone ToDoList.app");
				appium = mobileAppDriver.buildAppiumDriver("iOS", "1.2.2", "7.1", System.getProperty("user.dir") + "/appium/appiumtestapp/ios/ToDoList.app", "http://127.0.0.1:4723/wd/hub", "appiumnexuss", null);
				appium.manage().timeouts().implicitlyWait(60, TimeUnit.SECONDS);
				// The button is tapped before the label is read, so the expected text is checked
				// in the state after that tap.
				appium.findElement(By.name("Add Item")).click();
				String s = appium.findElementByXPath("//UIAApplication[1]/UIAWindow[1]/UIAStaticText[1]").getText();
				if(s.contentEquals("Hello, World!")){
					String textPrint = new String(appium.findElementByXPath("//UIAApplication[1]/UIAWindow[1]/UIAStaticText[1]").getText() + " is found on the UI.");
					System.out.println(textPrint);
					System.out.println("Appium Mobile Virtual Device test is passed.");
				}else{
					System.out.println("XXXX ERROR: Test is failed.");
				}
				appium.quit();
			} else if(OS.isLinux()) {
				System.out.println("Linux, testing with Andriod AppiumApp.apk");
				appium = mobileAppDriver.buildAppiumDriver("Android", "1.2.2", "4.4", System.getProperty("user.dir") + "/appium/appiumtestapp/android/AppiumApp.apk", "http://127.0.0.1:4723/wd/hub", "appiumnexuss", null);
				appium.manage().timeouts().implicitlyWait(60, TimeUnit.SECONDS);
				String s = appium.findElementByXPath("//android.view.View[1]/android.widget.TextView[1]").getText();
				if(s.contentEquals("AppiumApp")){
					String textPrint = new String(appium.findElementByXPath("//android.view.View[1]/android.widget.TextView[1]").getText() + " is found on the UI.");
					System.out.println(textPrint);
					System.out.println("Appium Mobile Virtual Device test is passed.");
				}else{
					System.out.println("XXXX ERROR: Test is failed.");
				}
				appium.quit();
			} else {
				// An unchecked exception ends main with no driver created.
				throw new RuntimeException("ERROR: Your system is not compatible with mobile App testing...");
			}
		}
	}//Test
}
