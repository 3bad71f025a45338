package com.selenium.listners;

import org.testng.ITestResult;
import org.testng.Reporter;
import org.testng.TestListenerAdapter;

/**
 * Example TestNG listener that prints the outcome of each test.
 * onTestFailure(...), onTestSuccess(...) and onTestSkipped(...) are
 * methods defined in the ITestListener interface.
 *  
 */
public class oTestTestNGTeamClientListener extends TestListenerAdapter {
	@Override
	public void onTestFailure(ITestResult result) {
		System.out.println("The following test failed: " + result.getName());    
	}

	@Override
	public void onTestSuccess(ITestResult result) {
		// The parameters at position 3 in the parameter array 
		// is the test function name.
		Object[] params  = result.getParameters();
		String name = new String((String) params[3]);
		System.out.println("The following test Passed: " + name);    
	}
	@Override
	public void onTestSkipped(ITestResult result) {
		// The parameters at position 3 in the parameter array 
		// is the test function name.
		Object[] params  = result.getParameters();
		String name = new String((String) params[3]);
		System.out.println("The following test was Skipped: " + name);   
		// Clear the current test result.
		Reporter.setCurrentTestResult(null);
	}
}
