/*
 * Three outcomes for the listeners to record: DataDriven's run passes row 1, fails row 2 on its
 * assertion and skips row 3, while FewColumns gives one four-column row that passes.
 */
package com.common.oTest;

import static org.testng.Assert.assertTrue;

import org.testng.SkipException;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/** Data-driven TestNG tests that oTestListenersTest runs through the listeners */
public class ListenerSamples {

	/** A data-driven test with the 13 columns of the generated tests */
	public static class DataDriven {
		@DataProvider(name = "rows")
		public Object[][] rows()
		{
			// The rows differ only in runTest and the description, and these two alone decide each
			// row's outcome.
			return new Object[][] {
				{ "1", "yes", "chrome", "linux", "1", "local", "u", "o", "m", "passing row", "x", "s", "t" },
				{ "2", "yes", "chrome", "linux", "1", "local", "u", "o", "m", "failing row", "x", "s", "t" },
				{ "3", "no", "chrome", "linux", "1", "local", "u", "o", "m", "skipped row", "x", "s", "t" } };
		}

		@Test(dataProvider = "rows")
		public void run(String testCount, String runTest, String browser, String platform, String version, String remote,
				String oDeskURL, String oboURL, String mailURL, String description, String xlFile, String xlSheet, String xlTable)
		{
			// The skip check comes before the assertion, so row 3 is reported as skipped rather
			// than failed.
			if (runTest.equals("no")) {
				throw new SkipException("Skip");
			}
			assertTrue(description.startsWith("passing"));
		}
	}

	/** A data-driven test with fewer columns */
	public static class FewColumns {
		@DataProvider(name = "rows")
		public Object[][] rows()
		{
			// Four values, one for each parameter of run below.
			return new Object[][] { { "1", "yes", "chrome", "linux" } };
		}

		@Test(dataProvider = "rows")
		public void run(String testCount, String runTest, String browser, String platform)
		{
		}
	}
}
