/*
 * Stand-in for Xuggler's ToolFactory (com.xuggle.mediatool), which is not
 * served by Maven Central. The writer it makes hands the frames to Debian's
 * ffmpeg, which encodes them in order into the file named.
 */
package com.xuggle.mediatool;

import com.xuggle.xuggler.ICodec;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class ToolFactory {

	public static IMediaWriter makeWriter(String url)
	{
		return new FfmpegWriter(url);
	}

	/** Pipes raw BGR frames into ffmpeg, which scales them to the stream size */
	private static class FfmpegWriter implements IMediaWriter {

		private final String url;
		private int width = 0;
		private int height = 0;
		private Process ffmpeg = null;
		private OutputStream frames = null;

		FfmpegWriter(String url)
		{
			this.url = url;
		}

		public int addVideoStream(int inputIndex, int streamId, ICodec.ID codecId, int width, int height)
		{
			// ffmpeg's mpeg4 encoder wants even sizes
			this.width = width - (width % 2);
			this.height = height - (height % 2);
			return 0;
		}

		public void encodeVideo(int streamIndex, BufferedImage image, long timeStamp, TimeUnit timeUnit)
		{
			BufferedImage frame = image;
			if (frame.getType() != BufferedImage.TYPE_3BYTE_BGR) {
				frame = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				frame.getGraphics().drawImage(image, 0, 0, null);
			}
			try {
				if (ffmpeg == null) {
					// frames are stamped with the time they arrive, as the caller sends them in real time
					ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
							"-f", "rawvideo", "-pix_fmt", "bgr24", "-s", frame.getWidth() + "x" + frame.getHeight(),
							"-use_wallclock_as_timestamps", "1", "-i", "-",
							"-s", width + "x" + height, "-c:v", "mpeg4", "-q:v", "5",
							"-fps_mode", "vfr", "-enc_time_base", "1/1000", url)
							.redirectOutput(ProcessBuilder.Redirect.INHERIT)
							.redirectError(ProcessBuilder.Redirect.INHERIT).start();
					frames = ffmpeg.getOutputStream();
				}
				frames.write(((DataBufferByte) frame.getRaster().getDataBuffer()).getData());
				frames.flush();
			} catch (IOException e) {
				System.out.println("ffmpeg did not take the frame: " + e);
			}
		}

		public void close()
		{
			if (ffmpeg == null) {
				return;
			}
			try {
				frames.close();
				ffmpeg.waitFor();
			} catch (IOException e) {
				System.out.println("ffmpeg did not finish " + url + ": " + e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
