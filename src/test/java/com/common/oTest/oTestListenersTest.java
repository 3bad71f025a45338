/*
 * Runs sample test classes through TestNG in a JVM of their own, with one listener each, and
 * checks the lines the listener prints. oTestTestNGTestListener reports a pass, a fail and a skip
 * with the row's description. oTestTestNGTeamClientListener names a passed test by its fourth
 * parameter.
 */
package com.common.oTest;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

import com.selenium.listners.oTestTestNGTeamClientListener;
import com.selenium.listners.oTestTestNGTestListener;

/** The TestNG listeners on a data-driven run */
public class oTestListenersTest {

	/** Runs the test class through TestNG with the listener, in a JVM of its own, and answers what it printed */
	private static String run(Class<?> test, Class<?> listener) throws Exception
	{
		// A child JVM with the same class path keeps the sample run's listeners and results apart
		// from the TestNG run executing this test; stderr is merged so the listener output is
		// captured whichever stream it uses.
		Process testng = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "org.testng.TestNG",
				"-usedefaultlisteners", "false", "-listener", listener.getName(), "-testclass", test.getName())
				.redirectErrorStream(true).start();
		// All output is read before waitFor so the child cannot block on a full pipe.
		String output = new String(testng.getInputStream().readAllBytes(), "UTF-8");
		testng.waitFor();
		// Echoed so the child run's output also shows in this run's log.
		System.out.print(output);
		return output;
	}

	@Test
	public void testListenerPrintsEachOutcomeWithTheDescription() throws Exception
	{
		String output = run(ListenerSamples.DataDriven.class, oTestTestNGTestListener.class);
		assertTrue(output.contains("oTestTestNGTestListener: The following test Passed: passing row"));
		assertTrue(output.contains("oTestTestNGTestListener: The following test failed: failing row"));
		assertTrue(output.contains("oTestTestNGTestListener: The following test was Skipped: skipped row"));
		// On the FewColumns sample the test listener prints none of its lines.
		assertFalse(run(ListenerSamples.FewColumns.class, oTestTestNGTestListener.class).contains("oTestTestNGTestListener"));
	}

	@Test
	public void teamClientListenerPrintsTheNameFromParameterFour() throws Exception
	{
		String output = run(ListenerSamples.FewColumns.class, oTestTestNGTeamClientListener.class);
		assertTrue(output.contains("The following test Passed: linux"));
	}
}
