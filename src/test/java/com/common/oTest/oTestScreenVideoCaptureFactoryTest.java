/*
 * Records about three seconds of the screen with oTestScreenVideoCaptureFactory, run as a thread,
 * then uses ffprobe to check the single MP4 it leaves. The codec must be mpeg4, the size must be
 * half the AWT screen size, and the file must hold more than one frame. Earlier videoTest_V files
 * are deleted first, so the count of one covers this run alone.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.testng.annotations.Test;

/** Screen video through the Xuggler stand-in and Debian's ffmpeg, under a display (Xvfb) */
public class oTestScreenVideoCaptureFactoryTest {

	@Test
	public void recordsTheScreenAsMpeg4AtHalfItsSize() throws Exception
	{
		Files.createDirectories(Paths.get("test-output/screenCapture"));
		// listFiles gives null for a missing folder, which is why the folder is created just
		// above.
		for (File old : new File("test-output/screenCapture").listFiles((dir, name) -> name.startsWith("videoTest_V"))) {
			old.delete();
		}
		oTestScreenVideoCaptureFactory video = new oTestScreenVideoCaptureFactory("videoTest");
		video.start();
		Thread.sleep(3000);
		video.stopCapture();
		// The join gives the recording thread up to 30 seconds to finish writing before the folder
		// is listed; the test continues even if the thread is still alive.
		video.join(30000);

		File[] movies = new File("test-output/screenCapture").listFiles((dir, name) -> name.startsWith("videoTest_V") && name.endsWith(".mp4"));
		assertEquals(movies.length, 1);
		Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-count_frames",
				"-show_entries", "stream=codec_name,width,height,nb_read_frames", "-of", "default=noprint_wrappers=1",
				movies[0].getPath()).start();
		String probe = new String(ffprobe.getInputStream().readAllBytes());
		ffprobe.waitFor();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		assertTrue(probe.contains("codec_name=mpeg4"), probe);
		// Integer halving truncates: a 1024 by 768 screen expects width=512 and height=384.
		assertTrue(probe.contains("width=" + (screen.width / 2)), probe);
		assertTrue(probe.contains("height=" + (screen.height / 2)), probe);
		// (?s) lets .* run across ffprobe's line breaks, so an output ending in nb_read_frames=42
		// reduces to 42.
		int frames = Integer.parseInt(probe.replaceAll("(?s).*nb_read_frames=(\\d+).*", "$1"));
		assertTrue(frames > 1, probe);
	}
}
