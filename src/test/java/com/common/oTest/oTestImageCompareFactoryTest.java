/*
 * Tests oTestImageCompareFactory.compareImage on PNG files written into temporary folders. Images
 * that are equal, or that differ in fewer pixels than the configured accuracyCount, match. Ten
 * changed pixels, another size, an unreadable file or a missing file do not match.
 */
package com.common.oTest;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.testng.annotations.Test;

public class oTestImageCompareFactoryTest {

	private final oTestImageCompareFactory compare = new oTestImageCompareFactory();

	/** A grey image, one data element a pixel, with the first changedPixels pixels changed */
	private File grey(Path dir, String name, int width, int height, int changedPixels) throws Exception
	{
		// TYPE_BYTE_GRAY keeps one sample per pixel, so the number of changed pixels equals the
		// number of differing data elements.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < changedPixels; x++) {
			// Pixels are changed row by row: at width 40, x = 9 sets (9, 0), and x = 40 would move
			// on to (0, 1). A new image starts all zero, so each sample set to 200 differs from
			// the original.
			image.getRaster().setSample(x % width, x / width, 0, 200);
		}
		File file = dir.resolve(name).toFile();
		ImageIO.write(image, "png", file);
		return file;
	}

	@Test
	public void compareImageAllowsFewerDifferencesThanAccuracyCount() throws Exception
	{
		// accuracyCount is 10 in common/oTestImageCompareFactory.properties
		Path dir = Files.createTempDirectory("otest-compare");
		File original = grey(dir, "original.png", 40, 30, 0);
		assertTrue(compare.compareImage(original, grey(dir, "same.png", 40, 30, 0)));
		assertTrue(compare.compareImage(original, grey(dir, "nine.png", 40, 30, 9)));
		// With accuracyCount 10, nine differences pass and ten fail, so the limit itself already
		// counts as a mismatch.
		assertFalse(compare.compareImage(original, grey(dir, "ten.png", 40, 30, 10)));
	}

	@Test
	public void compareImageFailsOnOtherSizesAndUnreadableFiles() throws Exception
	{
		Path dir = Files.createTempDirectory("otest-compare");
		File original = grey(dir, "original.png", 40, 30, 0);
		assertFalse(compare.compareImage(original, grey(dir, "wider.png", 41, 30, 0)));
		File notAnImage = dir.resolve("notAnImage.png").toFile();
		Files.write(notAnImage.toPath(), "not an image".getBytes());
		assertFalse(compare.compareImage(original, notAnImage));
		assertFalse(compare.compareImage(original, dir.resolve("missing.png").toFile()));
	}
}
