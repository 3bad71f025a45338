package com.selenium.listners;

import org.testng.ITestResult;
import org.testng.Reporter;
import org.testng.TestListenerAdapter;

/**
 * Example TestNG listener that prints the outcome of each data-driven test.
 * onTestFailure(...), onTestSuccess(...) and onTestSkipped(...) are
 * methods defined in the ITestListener interface. Tests with fewer than
 * 13 parameters are ignored; with exactly 13 the description parameter
 * is printed, otherwise "Undefined".
 *  
 */
public class oTestTestNGTestListener extends TestListenerAdapter {

	final private int TOTAL_DATA_DRIVE_COLUMNS = 13;
	final private int DESCRIPTION_COLUMN = 9;
	@Override
	public void onTestFailure(ITestResult result) {
		// The parameters at position 9 in the parameter array 
		// is the test description.
		Object[] params  = result.getParameters();

		int totalParameters = params.length;
		
		if (totalParameters < TOTAL_DATA_DRIVE_COLUMNS) {
			return;
		}
		
		if (totalParameters == TOTAL_DATA_DRIVE_COLUMNS) {
			String description = new String((String) params[DESCRIPTION_COLUMN]);
			System.out.println("oTestTestNGTestListener: The following test failed: " + description);   
		}
		else {
			System.out.println("oTestTestNGTestListener: The following test failed: " + "Undefined");  
		}		
	}

	@Override
	public void onTestSuccess(ITestResult result) {
		// The parameters at position 9 in the parameter array 
		// is the test description.
		Object[] params  = result.getParameters();
		
		int totalParameters = params.length;
		
		if (totalParameters < TOTAL_DATA_DRIVE_COLUMNS) {
			return;
		}
		if (totalParameters == TOTAL_DATA_DRIVE_COLUMNS) {
			String description = new String((String) params[DESCRIPTION_COLUMN]);
			System.out.println("oTestTestNGTestListener: The following test Passed: " + description);
		}
		else {
			System.out.println("oTestTestNGTestListener: The following test passed: " + "Undefined");
		}
	}
	@Override
	public void onTestSkipped(ITestResult result) {
		// The parameters at position 9 in the parameter array 
		// is the test description.
		Object[] params  = result.getParameters();
		
		int totalParameters = params.length;
		
		if (totalParameters < TOTAL_DATA_DRIVE_COLUMNS) {
			return;
		}
		if (totalParameters == TOTAL_DATA_DRIVE_COLUMNS) {
			String description = new String((String) params[DESCRIPTION_COLUMN]);
			System.out.println("oTestTestNGTestListener: The following test was Skipped: " + description);
		}
		else {
			System.out.println("oTestTestNGTestListener: The following test was Skipped: " + "Undefined");
		} 
		// Clear the current test result.
		Reporter.setCurrentTestResult(null);
	}
}
