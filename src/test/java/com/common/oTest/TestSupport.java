package com.common.oTest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * Helpers of the tests: a headless Chromium, a bundle from text, and what a
 * piece of code prints.
 */
final class TestSupport {

	/** Runs a piece of code that may throw */
	interface Action {
		void run() throws Exception;
	}

	private TestSupport()
	{
	}

	/** Debian's chromium through chromium-driver, headless */
	static WebDriver chrome()
	{
		// Both paths follow the Debian package layout, so the driver cannot start where those
		// files are missing.
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		// Headless with no sandbox and no /dev/shm use lets the browser start without a display or
		// inside a small container. The other switches stop background traffic and first-run
		// screens.
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-background-networking", "--disable-component-update", "--disable-sync",
				"--no-first-run", "--window-size=800,600");
		return new ChromeDriver(options);
	}

	/**
	 * The text is read as .properties lines of "key=value".
	 */
	static ResourceBundle bundle(String text) throws IOException
	{
		return new PropertyResourceBundle(new StringReader(text));
	}

	/** Writes a file and answers its file: URL */
	static String write(Path file, String text) throws IOException
	{
		// Parent folders are created first, and an existing file is replaced.
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
		return file.toUri().toString();
	}

	/** What the action prints on standard output and standard error */
	static String output(Action action) throws Exception
	{
		PrintStream savedOut = System.out;
		PrintStream savedErr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// two streams, as code may close standard error (JSch closes the error stream of a channel)
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Both streams write into one buffer, so the answer keeps their output in the order it was
		// written.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			action.run();
		} finally {
			// Restored in finally, so an action that throws does not leave the streams redirected.
			// Its exception then propagates, and the captured text is not echoed.
			System.setOut(savedOut);
			System.setErr(savedErr);
		}
		String text = out.toString("UTF-8");
		// Echoed to the real standard output so the text still shows in the run's log.
		savedOut.print(text);
		return text;
	}
}
