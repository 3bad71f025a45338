/*
 * Tests the thumbnails made from page snapshots in resources/oDeskScreenSnaps.
 * CreatePages.createPageIconList scales four page images into 80-pixel-wide icons and writes a TN-
 * file for each. oDeskWebPage.buildAPage leaves the page image at its size and writes an 80-pixel
 * TN- file and a 320-pixel MTN- file beside it.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** Page thumbnails of CreatePages and oDeskWebPage */
public class oTestPageImagesTest {

	private final Path snaps = Paths.get("resources/oDeskScreenSnaps");
	/**
	 * The four page images createPageIconList reads; each is written as an 800 by 600 image before
	 * the tests run.
	 */
	private final String[] pages = { "visitorSiteLandingPage.png", "loginPage.png", "ComputerAuthorization.png", "JobPostingsPage.png" };

	@BeforeClass
	public void writePageSnaps() throws Exception
	{
		Files.createDirectories(snaps);
		for (String page : pages) {
			// A new TYPE_INT_RGB image is all black; only its size matters to the thumbnails.
			ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", snaps.resolve(page).toFile());
		}
	}

	@Test
	public void createPageIconListMakesTheFourThumbnails() throws Exception
	{
		// no CreatePages is made first, and a second call makes the same four
		CreatePages.createPageIconList();
		// The first call has already written the TN- files, so the second must cope with them
		// being present and still answer four icons.
		List<ImageIcon> icons = CreatePages.createPageIconList();
		assertEquals(icons.size(), 4);
		for (ImageIcon icon : icons) {
			assertEquals(icon.getIconWidth(), 80);
		}
		for (String page : pages) {
			assertEquals(ImageIO.read(snaps.resolve("TN-" + page).toFile()).getWidth(), 80);
		}
	}

	@Test
	public void buildAPageWritesItsTwoThumbnailsBesideThePageImage() throws Exception
	{
		new oDeskWebPage().buildAPage("Login", "http://localhost/login", "LoginPage", "resources/oDeskScreenSnaps/loginPage.png");
		// The page image keeps its 800-pixel width, so the thumbnails are written as separate
		// files.
		assertEquals(ImageIO.read(snaps.resolve("loginPage.png").toFile()).getWidth(), 800);
		assertEquals(ImageIO.read(snaps.resolve("TN-loginPage.png").toFile()).getWidth(), 80);
		BufferedImage medium = ImageIO.read(new File(snaps.toFile(), "MTN-loginPage.png"));
		assertEquals(medium.getWidth(), 320);
		// The medium thumbnail is 320 wide and no more than 320 high.
		assertTrue(medium.getHeight() <= 320);
	}
}
