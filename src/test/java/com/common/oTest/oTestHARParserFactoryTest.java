/*
 * Tests oTestHARParserFactory on HAR logs written fresh into the folder it scans before each test.
 * Listing keeps only .har files, and parsing prints the page start time, id, title and load time.
 * Deleting removes the logs but leaves other files, and the page-response checks flag entries that
 * answered 4xx or 5xx. Every log is built by har(), and emptyTheFolder runs before each test, so
 * no log carries over from one test to the next.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** HAR logs in test-output/netExportLogs, the folder NetExport writes into */
public class oTestHARParserFactoryTest {

	private final Path logs = Paths.get("test-output/netExportLogs");

	/** A HAR log of one page whose entries answered the given status codes */
	private String har(String title, int... statuses)
	{
		// Entries are joined with a comma only between items: the first append adds an empty
		// prefix because the builder is still empty, so har("Ok", 200, 302) yields two entries and
		// one comma. Each entry's url, statusText and body text carry its status code, which lets
		// an assertion such as "TEXT = body404" tie printed output to one entry.
		StringBuilder entries = new StringBuilder();
		for (int status : statuses) {
			entries.append(entries.length() == 0 ? "" : ",").append("{\"pageref\":\"page_1\",\"startedDateTime\":\"2026-12-10T10:00:00.000+00:00\",\"time\":50,"
					+ "\"request\":{\"method\":\"GET\",\"url\":\"http://localhost/" + status + "\",\"httpVersion\":\"HTTP/1.1\",\"cookies\":[],\"headers\":[],\"queryString\":[],\"headersSize\":-1,\"bodySize\":0},"
					+ "\"response\":{\"status\":" + status + ",\"statusText\":\"S" + status + "\",\"httpVersion\":\"HTTP/1.1\",\"cookies\":[],\"headers\":[],"
					+ "\"content\":{\"size\":4,\"mimeType\":\"text/html\",\"text\":\"body" + status + "\"},\"redirectURL\":\"\",\"headersSize\":-1,\"bodySize\":4},"
					+ "\"cache\":{},\"timings\":{\"blocked\":0,\"dns\":0,\"connect\":0,\"send\":0,\"wait\":40,\"receive\":10}}");
		}
		// The asserted load time of 1.5 seconds matches onContentLoad (1500 ms) divided by 1000,
		// not onLoad (2000 ms), so changing either timing can change what the first test expects.
		return "{\"log\":{\"version\":\"1.2\",\"creator\":{\"name\":\"NetExport\",\"version\":\"0.8\"},\"browser\":{\"name\":\"Firefox\",\"version\":\"38.0\"},"
				+ "\"pages\":[{\"startedDateTime\":\"2026-12-10T10:00:00.000+00:00\",\"id\":\"page_1\",\"title\":\"" + title + "\",\"pageTimings\":{\"onContentLoad\":1500,\"onLoad\":2000}}],"
				+ "\"entries\":[" + entries + "]}}";
	}

	@BeforeMethod
	public void emptyTheFolder() throws Exception
	{
		// Deleting and recreating the folder before every test keeps logs from another test out of
		// getAllHARFiles and verifyAllPageResponses, whose results depend on every .har file
		// present.
		FileUtils.deleteDirectory(logs.toFile());
		Files.createDirectories(logs);
	}

	@Test
	public void listsParsesAndDeletesOnlyTheHarFiles() throws Exception
	{
		TestSupport.write(logs.resolve("home.har"), har("Home", 200));
		TestSupport.write(logs.resolve("notes.txt"), "not a log");
		oTestHARParserFactory parser = new oTestHARParserFactory();
		ArrayList<String> files = parser.getAllHARFiles(logs.toString());
		assertEquals(files.size(), 1);
		// Canonical paths are compared so that the check does not depend on whether getAllHARFiles
		// answers a relative or an absolute path.
		assertEquals(new File(files.get(0)).getCanonicalPath(), logs.resolve("home.har").toFile().getCanonicalPath());

		String output = TestSupport.output(() -> parser.parseHARFile(files.get(0)));
		assertTrue(output.contains("page start time: 2026-12-10T10:00:00"), output);
		assertTrue(output.contains("page id: page_1"));
		assertTrue(output.contains("page title: Home"));
		assertTrue(output.contains("page time to load in seconds: 1.5"));

		// deleteAllHARFiles takes no folder, yet the assertions below require home.har to be gone
		// and notes.txt to survive, so only files ending in .har may be removed.
		parser.deleteAllHARFiles();
		assertFalse(Files.exists(logs.resolve("home.har")));
		assertTrue(Files.exists(logs.resolve("notes.txt")));
	}

	@Test
	public void verifyPageResponseFindsClientAndServerErrors() throws Exception
	{
		TestSupport.write(logs.resolve("ok.har"), har("Ok", 200, 302));
		TestSupport.write(logs.resolve("client.har"), har("Client", 200, 404));
		TestSupport.write(logs.resolve("server.har"), har("Server", 503));
		oTestHARParserFactory parser = new oTestHARParserFactory();
		// A log of 200 and 302 answers false, so redirects do not count as errors; true means at
		// least one 4xx or 5xx entry, and the printed line carries the response body text rather
		// than statusText.
		assertFalse(parser.verifyPageResponse(logs.resolve("ok.har").toString()));
		String client = TestSupport.output(() -> assertTrue(parser.verifyPageResponse(logs.resolve("client.har").toString())));
		assertTrue(client.contains("CLIENT SIDE ERROR: CODE = 404 TEXT = body404"));
		String server = TestSupport.output(() -> assertTrue(parser.verifyPageResponse(logs.resolve("server.har").toString())));
		assertTrue(server.contains("SERVER SIDE ERROR: CODE = 503 TEXT = body503"));

		// verifyAllPageResponses works in the opposite sense to verifyPageResponse: it answers
		// false while any erroneous log is in the folder and true once only ok.har remains.
		assertFalse(parser.verifyAllPageResponses());
		Files.delete(logs.resolve("client.har"));
		Files.delete(logs.resolve("server.har"));
		assertTrue(parser.verifyAllPageResponses());
	}
}
