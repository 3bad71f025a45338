/*
 * Drives one Chrome session over two local HTML pages, a white reference page and a red changed
 * page, to check oTestScreenCaptureFactory. The first test checks that a capture writes a PNG and
 * a thumbnail whose longer side is 80 pixels under test-output/screenCapture/<name>. The second
 * test checks that the latest capture under a name is compared by name against a reference image.
 * The pages are written once to a temp directory and the browser is opened once for the class.
 * closeBrowser runs even after a failed setup, and it quits only a driver that was actually made.
 * Both tests share the one driver, so each loads its own page first instead of relying on the
 * other's state.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.openqa.selenium.WebDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class oTestScreenCaptureFactoryTest {

	private WebDriver driver;
	private String firstPage;
	private String changedPage;

	@BeforeClass
	public void openBrowser() throws Exception
	{
		Path dir = Files.createTempDirectory("otest-capture");
		firstPage = TestSupport.write(dir.resolve("first.html"), "<html><body style='background:#fff'><h1>Reference page</h1></body></html>");
		changedPage = TestSupport.write(dir.resolve("changed.html"), "<html><body style='background:#c00'><h1>Changed page</h1></body></html>");
		driver = TestSupport.chrome();
	}

	@AfterClass(alwaysRun = true)
	public void closeBrowser()
	{
		if (driver != null) {
			driver.quit();
		}
	}

	@Test
	public void takeScreenShotWritesThePageAndItsThumbnail() throws Exception
	{
		driver.get(firstPage);
		oTestScreenCaptureFactory capture = new oTestScreenCaptureFactory(driver, "captureTest");
		capture.takeScreenShot("home");
		File png = new File(capture.getfileName());
		// The thumbnail is expected beside the capture with -th inserted before the extension, so
		// a/b.png pairs with a/b-th.png.
		File thumbnail = new File(capture.getfileName().replace(".png", "-th.png"));
		// The parent folder must begin with the canonical path of
		// test-output/screenCapture/captureTest, so getfileName is expected to give an absolute
		// path in that folder or below it.
		assertTrue(png.getParent().startsWith(new File("test-output/screenCapture/captureTest").getCanonicalPath()), png.getPath());
		assertEquals(png.getParent(), capture.getDirectory());
		BufferedImage image = ImageIO.read(png);
		BufferedImage small = ImageIO.read(thumbnail);
		assertTrue(image.getWidth() > 80);
		// Only the thumbnail's longer side is pinned to 80 pixels, so the check holds whether the
		// browser window is wide or tall.
		assertEquals(Math.max(small.getWidth(), small.getHeight()), 80);
	}

	@Test
	public void imageReferenceCheckComparesTheLastCaptureWithItsReference() throws Exception
	{
		driver.get(firstPage);
		oTestScreenCaptureFactory capture = new oTestScreenCaptureFactory(driver, "referenceTest");
		capture.takeScreenShot("landing");
		Path reference = Paths.get("test-output/screenCapture/referenceImages/landing.png");
		Files.createDirectories(reference.getParent());
		// The reference is kept in the shared referenceImages folder under the capture name.
		// Copying this run's own capture there makes the next check compare identical images, so
		// it must pass.
		Files.copy(Paths.get(capture.getfileName()), reference, StandardCopyOption.REPLACE_EXISTING);
		assertTrue(capture.imageReferenceCheck("landing"));
		// A name with no capture in this factory gives false rather than an exception.
		assertFalse(capture.imageReferenceCheck("notCaptured"));

		// a second capture of the name in the same run, a second later, keeps the first
		String first = capture.getfileName();
		Thread.sleep(1000);
		driver.get(changedPage);
		capture.takeScreenShot("landing");
		assertFalse(capture.getfileName().equals(first), first);
		assertTrue(new File(first).exists());
		// The newest landing capture now shows the red page, which no longer matches the white
		// reference copied above.
		assertFalse(capture.imageReferenceCheck("landing"));
	}
}
