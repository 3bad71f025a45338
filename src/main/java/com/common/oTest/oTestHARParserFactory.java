/*
 * Checks recorded browser network captures, stored as HAR files, for failed HTTP responses. The
 * constructor fixes the capture directory as test-output/netExportLogs under the working
 * directory. verifyAllPageResponses gets the .har files there from getAllHARFiles and passes each
 * one to parseHARFile, which prints page timings, and to verifyPageResponse, which reports every
 * response with status 400 or above. deleteAllHARFiles removes the captures from that same
 * directory. selfTest drives a browser through Selenium and then runs the check, and the nested
 * Test class starts selfTest.
 */
package com.common.oTest;

import edu.umass.cs.benchlab.har.HarContent;
import edu.umass.cs.benchlab.har.HarEntries;
import edu.umass.cs.benchlab.har.HarEntry;
import edu.umass.cs.benchlab.har.HarLog;
import edu.umass.cs.benchlab.har.HarPage;
import edu.umass.cs.benchlab.har.HarPageTimings;
import edu.umass.cs.benchlab.har.HarResponse;
import edu.umass.cs.benchlab.har.ISO8601DateFormatter;
import edu.umass.cs.benchlab.har.tools.HarFileReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.codehaus.jackson.JsonParseException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.testng.Assert;

class oTestHARParserFactory 
{
	/**
	 * Status codes at or above this value count as errors in verifyPageResponse; error codes below
	 * HTTP_SERVER_SIDE_ERROR are labelled client side.
	 */
	private static int HTTP_ERROR_CODE = 400;
	private static int HTTP_SERVER_SIDE_ERROR = 500;

	/**
	 * Absolute capture directory built by the constructor; it stays null if the canonical path
	 * cannot be resolved.
	 */
	String path = null;
	String osName = null;
	
	public oTestHARParserFactory() 
	{
		// os.name picks the path separator here and in getAllHARFiles; any value containing
		// "Windows" selects a backslash.
		osName = new String(System.getProperty("os.name"));

	    File dir = new File("."); 
	    try {
			if (osName.contains("Windows"))
				path = new String(dir.getCanonicalPath() + "\\test-output\\netExportLogs");
			else 
				path = new String(dir.getCanonicalPath() + "/test-output/netExportLogs");

		} catch (IOException e) {
			// After this failure path remains null, so a later deleteAllHARFiles or
			// verifyAllPageResponses call throws NullPointerException when it builds a File from
			// it.
			e.printStackTrace();
		}
		
	}
	
	// fileName is a HAR file created by the NetExport plugin;
	// use this method to print information about its pages
	public void parseHARFile (String fileName)
	{
		File f = new File(fileName);
		HarFileReader r = new HarFileReader();

		try {
			// Read HAR log.
			System.out.println("Reading " + fileName);
			// Read and parse errors are caught below and only printed, so callers get no signal
			// that a file could not be read.
			HarLog log = r.readHarFile(f);
		
			// Get the browser and the HAR entries (requests & responses in HAR terminology).
			log.getBrowser();
			HarEntries entries = log.getEntries();
			
			// Get the list of HAR pages.
			List<HarPage> harList = log.getPages().getPages();
			
			for (HarPage page : harList) {
				
				System.out.println("page start time: " + ISO8601DateFormatter.format(page.getStartedDateTime()));

				System.out.println("page id: " + page.getId());
			
				System.out.println("page title: " + page.getTitle());
				
				// onContentLoad is in milliseconds, and dividing by 1000.0 keeps the fraction:
				// 2350 ms prints as 2.35 seconds.
				HarPageTimings pageTimings = page.getPageTimings();
				
				// time to load the page content in seconds
				double seconds = (pageTimings.getOnContentLoad() / 1000.0);
				System.out.println("page time to load in seconds: " + Double.toString(seconds));
			}
			
		}
		catch (JsonParseException e) {
			e.printStackTrace();
			System.out.println("Parsing error during test");
		}
		catch (IOException e) {
			e.printStackTrace();
			System.out.println("IO exception during test");
		}
		
	}
	
	public void deleteAllHARFiles()
	{
        // create new file object
        File pathName= new File(path);
        // array of files and directory
        String[] fileNames = pathName.list();
        // list() returns null when the path is not a directory or cannot be read, so in that case
        // nothing is deleted.
        if (fileNames == null) return;
        File aFile = null;
        for(int i = 0; i< fileNames.length; i++)
        {
            aFile= new File(pathName.getPath(),fileNames[i]);
            if (!aFile.isDirectory())
            {
            	// getExtension takes the text after the last dot and the comparison is
            	// case-sensitive, so report.har matches but report.HAR and a name with no dot do
            	// not.
            	String ext = FilenameUtils.getExtension(fileNames[i]);
            	
            	if (ext.equals("har")) {
            		// The result of delete is not checked, so a file that cannot be removed is
            		// passed over without notice.
            		aFile.delete();
            	}
            }
        }
	}
	
	/**
	 * Uses the same filter as deleteAllHARFiles and keeps directory as given, so a relative
	 * directory yields relative paths; a missing or unreadable directory gives an empty list.
	 */
	ArrayList<String> getAllHARFiles(String directory)
	{
		ArrayList<String> harFileList = new ArrayList<String>();
		
        // create new file object
        File pathName= new File(directory);
        // array of files and directory
        String[] fileNames = pathName.list();
        if (fileNames == null) return harFileList;
        File aFile = null;
        for(int i = 0; i< fileNames.length; i++)
        {
            aFile= new File(pathName.getPath(),fileNames[i]);
            if (!aFile.isDirectory())
            {
            	String ext = FilenameUtils.getExtension(fileNames[i]);
            	
				if (ext.equals("har")) {
					if (osName.contains("Windows"))
						harFileList.add(directory + "\\" + fileNames[i]);
					else 
						harFileList.add(directory + "/" + fileNames[i]);
	 			}
            }
        }		
        return harFileList;
	}
	
	public boolean verifyAllPageResponses()
	{
		// Every file is parsed and checked even after one has errors; with no .har files the loop
		// never runs and the result is true.
		ArrayList<String> harList = getAllHARFiles(path);
		boolean foundNoErrors = true;
		
		for(int cnt = 0; cnt < harList.size(); cnt++) {
			
			// parses the HAR file, prints out information about pages
			parseHARFile(harList.get(cnt));
			
			// checks page response for 400 or greater, prints out any
			// errors found to standard out
			if (verifyPageResponse(harList.get(cnt)))
				foundNoErrors = false;
		}
		
		// verifyPageResponse returns true when it found errors, which is why its result clears
		// foundNoErrors.
		return foundNoErrors;
	}
	
	/**
	 * Returns true when errors were found, the opposite sense of verifyAllPageResponses. A file
	 * that cannot be read or parsed also counts as having errors.
	 */
	public boolean verifyPageResponse(String fileName)
	{
		boolean errorsFound = false;
		File f = new File(fileName);
		HarFileReader r = new HarFileReader();

		try {
			// Read HAR log.
			HarLog log = r.readHarFile(f);
		
			// Get array of HAR entries (requests & responses in HAR terminology).
			HarEntries entries = log.getEntries();
			
			List<HarEntry> harEntryList = new ArrayList<HarEntry>();
			harEntryList = entries.getEntries();
			
			for (HarEntry entry : harEntryList) {
				
				HarResponse response = entry.getResponse();
				
				// HTTP status code of the response
				int responseCode = response.getStatus();
				
				// HTTP status text of the response
				String statusText = new String(response.getStatusText());
				
				// For example, 302 is ignored, while 404 is printed as a client side error and 503
				// as a server side error; both set errorsFound.
				if (responseCode >= HTTP_ERROR_CODE) {
					HarContent content = response.getContent();
					String contentText = new String(content.getText());
					
					if (responseCode >= HTTP_SERVER_SIDE_ERROR) {
						System.out.println ("SERVER SIDE ERROR: " + "CODE = " + responseCode + 
											" TEXT = " + contentText);						
					}
					else {
						System.out.println("CLIENT SIDE ERROR: " + "CODE = " + responseCode + 
						" TEXT = " + contentText);
					}
					errorsFound = true;
				}

			}
			if (!errorsFound)
				System.out.println("No Errors Found in Entry List...");
		}
		catch (JsonParseException e) {
			e.printStackTrace();
			errorsFound = true;
		}
		catch (IOException e) {
			e.printStackTrace();
			errorsFound = true;
		}
		
		return errorsFound;
	}
	
	public void selfTest()
	{
		RemoteWebDriver remotedriver = null;
		// If the factory returns null, Test 4 is reported as failed and Test 5 still runs.
		oTestWebDriverFactory driver = new oTestWebDriverFactory();
		
		//////////////================ Test 4: /////////////////////
		
		// Webdriver - Local
		remotedriver = driver.createFireFoxNetPanelWebDriver(); // use local host for server
		try {
			// Fixed 10-second pause after the driver is created, before any page is loaded.
			Thread.sleep(10000);
			} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
		if (remotedriver!=null) 
		{
			System.out.println("Starting Firefox NetPanel webdriver test");
			remotedriver.get("https://www.elance.com");
			//wait for 30 seconds
			try {
				Thread.sleep(30000);
				} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		    try{ 
		    	// assertTrue throws AssertionError, which the catch turns into a printed failure
		    	// instead of ending selfTest; the check only asks that the current URL still
		    	// contains the address that was loaded.
		    	Assert.assertTrue(remotedriver.getCurrentUrl().contains("https://www.elance.com")); 
		    	System.out.println("Test 4 passed: Create local FireFoxWeb driver"); 
		    }
		    catch(TimeoutException | AssertionError e){ 
		    	System.out.println("Test 4 Failed: Local web driver no created");
		    }						
			
			remotedriver.quit();
		}
		
		else {
		    	System.out.println("Test 4 Failed: Local web driver no created");
		}
		
		//////////////================ Test 5: /////////////////////
		
		// set file directory with plugin results
		String directoryPath = null;
		ArrayList<String> harList = new ArrayList<String>();
		File logDir = new File("test-output/netExportLogs/");
		 
	    try {
		    directoryPath = logDir.getCanonicalPath();
			// The new instance resolves its own absolute capture path, which
			// verifyAllPageResponses uses; the relative form passed to getAllHARFiles below only
			// serves to print the list.
			oTestHARParserFactory oTestHARParser = new oTestHARParserFactory();
		   
		    // test the ability to get a list of the HAR files 
			if(null != oTestHARParser) 
			{	
				harList = oTestHARParser.getAllHARFiles("test-output/netExportLogs");
				System.out.println(harList.toString());
			
				// test verify a response in a HAR file
				if (oTestHARParser.verifyAllPageResponses())
	    		{
	    			System.out.println("all GET/POST items returned a status < 400");
	    		}
	    		else 
	    		{
	    			System.out.println("Error in response code, at least one element did not return < 400, error code");
	    		}
    		} 	
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } 

	} 		
    
    public static class Test 
    {	    
	   public static void main(String[] args) 
	   {	
		   // The HAR part of selfTest only finds files if the working directory contains
		   // test-output/netExportLogs.
		   oTestHARParserFactory harparser = new oTestHARParserFactory ();
		   harparser.selfTest();
	   }
    }
}
