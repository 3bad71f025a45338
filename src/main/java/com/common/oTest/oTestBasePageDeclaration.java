package com.common.oTest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * <h1>oTest</h1>
 * <p>
 * Base Page Object Tool Kit for creating individual WebPage Objects Object
 * (POO)
 * </p>
 * <p>
 * {@code
 *  The .properties bundle passed in contains the elements of a web-page that are referenced by the POO
 *    Example:    
 *          elementA=xpath expression
 *          elementAType=xpath
 *          
 *          elementB=css expression  
 *          elementBType=css
 *}
 * </p>
 */
public class oTestBasePageDeclaration {
	// WebDriver Expression Types
	private final String XPATH_SELECTOR = "xpath";
	private final String CSS_SELECTOR = "css";
	private final String CLASS_SELECTOR = "class";
	private final String ID_SELECTOR = "id";
	private final String LINK_TEXT_SELECTOR = "linkText";
	private final String TAG_NAME_SELECTOR = "tagName";
	private final String PARTIAL_LINKTEXT_SELECTOR = "partialLinkText";
	private final String NAME_SELECTOR = "name";
	// HipChat Access
	private oTestHipChatFactory hipChat = null;
	// Har Parser access
	private oTestHARParserFactory harParser = null;
	// Scroll into View support
	private oTestScrollIntoView scrollIntoView = null;
	// Text validation
	private final String numberTextItemsToValidate = "numberTextItemsToValidate";
	/**
	 * Item keys are this prefix plus a 1-based index: textItem1, textItem2, and so on.
	 */
	private final String textItem = "textItem";
	private int textValidationCount = 0;
	// Data Members Page Data
	public WebDriver driver;
	private ResourceBundle resources;
	private boolean validateTextElements;
	public String pageTitle = null;
	public String pageURL = null;
	public String regExPageURL = null;
	public int timeout = 0;
	
	/**
	 * constructor - no special verification
	 * @param driver
	 * @param bundle
	 */
	public oTestBasePageDeclaration(WebDriver driver,ResourceBundle bundle) {
			this.driver = driver;
			this.resources = bundle;
			this.validateTextElements = false;
			this.scrollIntoView =new oTestScrollIntoView();
			// No chat messages are sent until getHipChatAccess creates the factory.
			this.hipChat = null;
			// timeout, in seconds, is the wait clickOn uses.
			this.timeout = 90;
	}
	
	/**
	 *  validateTextItems - Looks for text items in the property file in format below 
	 * 		<br> - numberTextItemsToValidate=3
	 * 		<br> - textItem1= .............
	 * 		<br> - textItem23= .............
	 * 
	 * @return - return numbers of errors found
	 */
	public int validateTextItems(){
		int failedCount = 0;
		int numerOfTextItemsToValidate = 0;
		try{
			// A missing count or item key ends the loop through the catch below, which returns the
			// failures counted so far: items 1 and 2 failing and item 3 missing gives 2. A count
			// that is not an integer throws NumberFormatException, which is not caught.
			String textToValidateCount = new String(resources.getString(numberTextItemsToValidate)).trim();
			WebElement bodyTag = driver.findElement(By.tagName("body")) ;
			
			numerOfTextItemsToValidate = (Integer.parseInt(textToValidateCount));
			// A count of zero or less checks nothing and returns 0.
			for(int x = 1; x <= numerOfTextItemsToValidate; x++){
				// Get textItem1, textItem2, etc
				 String textToValidate = new String(resources.getString(textItem + x)).trim();
				// verify the text exists on the page
				 if(!bodyTag.getText().contains(textToValidate) ){
					 System.err.println("oTestBasePageDeclaration: Warning, Text not found on page:" + textToValidate);
					 failedCount++;
				 }
			}
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: validateTextItems(), resouce not found");
		} // catch
		return failedCount;
	}
	
	/**
	 * setElementTextValidation - flag to indicate that we want to validate the page text
	 * @param set
	 */
	public void setElementTextValidation(boolean set){
		this.validateTextElements = set;
	} // setElementTextValidation
	
	/**
	 * findElement - given a key look-up element from property file
	 * 	<br> Example:
	 *  <br> - LOGIN_ERROR_MESSAGE="//div[@id='login-error']/b"
	 *  <br> - LOGIN_ERROR_MESSAGEType="xpath"
	 * @param element
	 * @return
	 */
	protected WebElement findElement(String element){
		String DOM_Element_Type = null;
		String DOM_Element = null;
		WebElement el = null;
		
		try{
			// Only the type is trimmed; the expression is used exactly as stored.
			DOM_Element_Type = new String(resources.getString(element +"Type")).trim();
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Warning, no Type found for:" + element);
			DOM_Element_Type = new String("xpath");
		}
		// get name of the element from property file
		try{
			DOM_Element = new String(resources.getString(element));
			
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Error, element not found: " +e);
			// A missing expression key returns null without waiting.
			return(null);
		}
		// wait for the page to load
		WebDriverWait wait = new WebDriverWait(driver, 10);
		// find the element in DOM and return it
		try{
		if(DOM_Element_Type.equals("xpath"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(DOM_Element)));
		else if(DOM_Element_Type.equals("css"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(DOM_Element)));
		else if(DOM_Element_Type.equals("class"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.className(DOM_Element)));
		else if(DOM_Element_Type.equals("id"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.id(DOM_Element)));
		else if(DOM_Element_Type.equals("linkText"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.linkText(DOM_Element)));
		else if(DOM_Element_Type.equals("tagName"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.tagName(DOM_Element)));
		else if(DOM_Element_Type.equals("partialLinkText"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.partialLinkText(DOM_Element)));
		else if(DOM_Element_Type.equals("name"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.name(DOM_Element)));
		else
			{
				el = wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(DOM_Element)));
				System.err.println("Error: invalid element type " + DOM_Element + " for the following element " + DOM_Element);
				}	
		}
		catch(Exception e){
			// A timeout or bad selector is only logged, and null is returned, so callers must
			// check for null.
			System.err.println("Error: element \"Type\" not found on page: " + element);
		}
		return el;
	}
	/**
	 * findElement - given a key look-up element (and use the bundle passed in)  from property file
	 * 	<br> Example:
	 *  <br> - LOGIN_ERROR_MESSAGE="//div[@id='login-error']/b"
	 *  <br> - LOGIN_ERROR_MESSAGEType="xpath"
	 * @param element - name of element to lookup
	 * @param myResouces - resouce bundle
	 * @return - found WebElement
	 */
	protected WebElement findElement(String element,ResourceBundle myResouces){
		String DOM_Element_Type = null;
		String DOM_Element = null;
		WebElement el = null;
		
		try{
			// Same lookup as findElement(String), but keys are read from myResouces instead of the
			// page bundle.
			DOM_Element_Type = new String(myResouces.getString(element +"Type")).trim();
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Warning, no Type found for:" + element);
			DOM_Element_Type = new String("xpath");
		}
		// get name of the element from property file
		try{
			DOM_Element = new String(myResouces.getString(element));
			
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Error, element not found: " +e);
			return(null);
		}
		// wait for the page to load
		WebDriverWait wait = new WebDriverWait(driver, 10);
		// find the element in DOM and return it
		try{
		if(DOM_Element_Type.equals("xpath"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(DOM_Element)));
		else if(DOM_Element_Type.equals("css"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(DOM_Element)));
		else if(DOM_Element_Type.equals("class"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.className(DOM_Element)));
		else if(DOM_Element_Type.equals("id"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.id(DOM_Element)));
		else if(DOM_Element_Type.equals("linkText"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.linkText(DOM_Element)));
		else if(DOM_Element_Type.equals("tagName"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.tagName(DOM_Element)));
		else if(DOM_Element_Type.equals("partialLinkText"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.partialLinkText(DOM_Element)));
		else if(DOM_Element_Type.equals("name"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.name(DOM_Element)));
		else
			{
				el = wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(DOM_Element)));
				System.err.println("Error: invalid element type " + DOM_Element + " for the following element " + DOM_Element);
				}	
		}
		catch(Exception e){
			System.err.println("Error: element \"Type\" not found on page: " + element);
		}
		return el;
	}
	
	/**
	 * findElements
	 * @param element
	 * @return
	 */
	protected List<WebElement> findElements(String element){
		String DOM_Element_Type = null;
		String DOM_Element = null;
		List<WebElement> theList = null;
		
		try{
		DOM_Element_Type = new String(resources.getString(element +"Type")).trim();
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Warning, no Type found for:" + element);
			DOM_Element_Type = new String("xpath");
		}
		
		try{ // get the Name element
			DOM_Element = new String(resources.getString(element));	
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Error, element not found: " +e);
			// Returns null, not an empty list, when the key is missing.
			return(theList);
		}
		
		WebDriverWait wait = new WebDriverWait(driver, 10);
		try{
		// presenceOfAllElementsLocatedBy waits until at least one match exists; if none appears
		// within 10 seconds the catch leaves the result null, never an empty list.
		if(DOM_Element_Type.equals("xpath"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.xpath(DOM_Element)));
		else if(DOM_Element_Type.equals("css"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.cssSelector(DOM_Element)));
		else if(DOM_Element_Type.equals("class"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.className(DOM_Element)));
		else if(DOM_Element_Type.equals("id"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.id(DOM_Element)));
		else if(DOM_Element_Type.equals("linkText"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.linkText(DOM_Element)));
		else if(DOM_Element_Type.equals("tagName"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.tagName(DOM_Element)));
		else if(DOM_Element_Type.equals("partialLinkText"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.partialLinkText(DOM_Element)));
		else if(DOM_Element_Type.equals("name"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.name(DOM_Element)));
		else
			{
			theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.xpath(DOM_Element)));
			System.err.println("Error: invalid elements type " + DOM_Element + " for the following elements " + DOM_Element);
			}	 
		}
		catch(Exception e){
			System.err.println("Error: elements list \"Type\" not found on page: " + element);
		}
		return theList;
	}
	
	/**
	 * verifyTableContent
	 * @param searchFor
	 * @param tr_collection
	 * @param colElements
	 * @param matchType
	 * @return
	 */
	public boolean verifyTableContent(String searchFor,List<WebElement> tr_collection, String colElements, String matchType) {
		// get all the rows of a table
		// get each text in for each row
		System.out.println("NUMBER OF ROWS IN THIS TABLE = "
				+ tr_collection.size());
		// Returns true at the first matching cell; an empty row list or no match gives false.
		int row_num = 1;
		for (WebElement trElement : tr_collection) {
			// get all the columns from each row for this table
			List<WebElement> td_collection = trElement.findElements(By.xpath(colElements));
			System.out.println("NUMBER OF COLUMNS=" + td_collection.size());
			// loop through each column in this row and print content
			int col_num = 1;
			for (WebElement tdElement : td_collection) {
				System.out.println("row # " + row_num + ", col # "
						+ col_num + "text=" + tdElement.getText());

				// Only the exact string "CONTAINS" selects substring matching; any other value
				// means whole-text equality. Both comparisons are case-sensitive.
				if(matchType.equals("CONTAINS")){
					if (tdElement.getText().contains(searchFor)) {
						
						System.out.println("====FOUND CONTAINING MATCHING TEXT======");
						return true;
					}
				}
				else{
					if (tdElement.getText().equals(searchFor)) {
						System.out.println("====FOUND EXACT MATCHING TEXT======");
						return true;
					}
				}
				
				col_num++;
			} // for

			row_num++;
		} // for
		return false;
	} // verifyTableContent
	

	/**
	 * getHipChatAccess - use RB of the base page in question
	 * @return
	 */
	public oTestHipChatFactory getHipChatAccess(){
		// Created once and kept; every later call of either overload returns this instance.
		if(hipChat == null) hipChat = new oTestHipChatFactory();
		
		return hipChat;
	} // getHipChatAccess
	
	/**
	 * getHipChatAccess
	 * @param remoteResources
	 * @return
	 */
	public oTestHipChatFactory getHipChatAccess(ResourceBundle remoteResources){
		// The bundle is used only when no factory exists yet; if one was created earlier,
		// remoteResources is ignored.
		if(hipChat == null) hipChat = new oTestHipChatFactory(remoteResources);
		return hipChat;
	} // getHipChatAccess
	
	/**
	 * buildPatternFromURL
	 * @param URL
	 * @return
	 */
	private static Pattern buildPatternFromURL(String URL)
	{
		Pattern pattern = Pattern.compile(URL);
		return pattern;
	}
	
	/**
	 * verifyFoundPageByRegexURL
	 * @param waitTime
	 * @param URL
	 * @param testName
	 */
	public void verifyFoundPageByRegexURL(int waitTime, String URL, final String testName){
		final String thisURL = new String(URL);
		// The pattern is compiled before waiting, so an invalid expression throws
		// PatternSyntaxException at once instead of timing out.
		final Pattern pattern = buildPatternFromURL(URL);
		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				// find() accepts a match anywhere in the URL; anchor the pattern with ^ and $ to
				// require the whole URL.
				Matcher matcher = pattern.matcher(webDriver.getCurrentUrl());
				if(matcher.find()) return true;
				else return false;
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log(testName + ": Driver.getCurrentUrl did not match: "+ thisURL);
			// hipChat stays null until getHipChatAccess is called, so without that call failures
			// reach only the TestNG report.
			if(hipChat != null)hipChat.sendErrorMessage(testName + ": Driver.getCurrentUrl did not match: "+URL );
			// The new exception carries neither message nor cause; the detail is only in the
			// TestNG report and, when a chat factory exists, the chat message.
			throw new TimeoutException();
		}
	} // verifyFoundPageByRegexURL
	
	/**
	 * verifyFoundPageByURL
	 * @param waitTime
	 * @param URL
	 * @param testName
	 */
	public void verifyFoundPageByURL(int waitTime, String URL, final String testName){
		final String thisURL = new String(URL);

		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				System.out.println("Actual URL: " + webDriver.getCurrentUrl() + "   vs Expected URL: "+thisURL);
				// Substring test, so an expected "/login" also matches a URL ending in
				// "/login?next=home"; the line above prints on every poll.
				return webDriver.getCurrentUrl().contains(thisURL);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log(testName + ": Driver.getCurrentUrl did not match: "+ thisURL);
			if(hipChat != null)hipChat.sendErrorMessage(testName + ": Driver.getCurrentUrl did not match: "+URL );
			throw new TimeoutException();
		}
	} // verifyFoundPageByURL entry point
	
	/**
	 * verifyFoundPage
	 * @param waitTime
	 * @param URL
	 * @param errorMessage
	 */
	public void verifyFoundPage(int waitTime, String URL, String errorMessage){
		final String thisURL = new String(URL);

		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				return webDriver.getCurrentUrl().contains(thisURL);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log("Failed to find: " + thisURL);
			if(hipChat != null)hipChat.sendErrorMessage("Failed to find: "+thisURL );
			throw new TimeoutException();
		}
	} // verifyFoundPage
	
	/**
	 * verifyFoundPage
	 * @param waitTime
	 * @param URL
	 */
	public void verifyFoundPage(int waitTime, String URL){
		final String thisURL = new String(URL);
		
		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				return webDriver.getCurrentUrl().contains(thisURL);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log("Failed to find: " + URL);
			if(hipChat != null)hipChat.sendErrorMessage("Failed to find: " + URL);
			throw new TimeoutException();
		}
	} // verifyFoundPage entry point
	
	/**
	 * verifyFoundPageTE - lets the TimeoutException through without reporting
	 * @param waitTime
	 * @param URL
	 * @throws TimeoutException
	 */
	public void verifyFoundPageTE(int waitTime, String URL)throws TimeoutException{
		// No catch: a timeout goes to the caller without a TestNG log or chat message.
		final String thisURL = new String(URL);
		
		// wait for the correct page to load
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				return webDriver.getCurrentUrl().contains(thisURL);
				}
			});
		
	} // verifyFoundPageTE
	
	/**
	 * verifyFoundPageBySource
	 * @param waitTime
	 * @param info
	 * @param pageInfo
	 */
	public void verifyFoundPageBySource(int waitTime, String info, String pageInfo){
		final String thisURL = new String(info);
		
		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				// Searches the raw page source, markup included; pageInfo is used only in the chat
				// message.
				return webDriver.getPageSource().contains(thisURL);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log("Page Source did not find: " + info);
			if(hipChat != null)hipChat.sendErrorMessage("Page Source not found: " + pageInfo);
			throw new TimeoutException();
		}
	} // verifyFoundPageBySource
	/**
	 * verifyFoundPageBySource
	 * @param waitTime
	 * @param info
	 */
	public void verifyFoundPageBySource(int waitTime, String info){
		final String thisURL = new String(info);
		
		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				return webDriver.getPageSource().contains(thisURL);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log("Page Source did not find: " + info);
			if(hipChat != null)hipChat.sendErrorMessage("verifyFoundPageBySource function did not find page with source: " + info);
			throw new TimeoutException();
		}
	} // verifyFoundPageBySource
	/**
	 * verifyFoundPageByURL
	 * @param waitTime
	 * @param URL
	 */
	public void verifyFoundPageByURL(int waitTime, String URL){
		final String thisURL = new String(URL);
		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				return webDriver.getCurrentUrl().contains(thisURL);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log("Driver.getCurrentURL did not equal: "+ URL);
			if(hipChat != null)hipChat.sendErrorMessage("Driver.getCurrentURL did not equal: " + URL );
			throw new TimeoutException();
		}
	} // verifyFoundPageByURL
	
	/**
	 * verifyFoundPageByTitle
	 * @param waitTime
	 * @param title
	 */
	public void verifyFoundPageByTitle(int waitTime, String title){
		final String thisTitle = new String(title);
		// wait for the correct page to load
		try{
			(new WebDriverWait(driver, waitTime)).until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver webDriver) { 
				// A substring test on the title, although the failure message says "did not
				// equal".
				return webDriver.getTitle().contains(thisTitle);
				}
			});
		}// try
		catch(TimeoutException e){
			org.testng.Reporter.log("Driver.getTitle did not equal: "+ title);
			if(hipChat != null)hipChat.sendErrorMessage("Driver.getTitle did not equal: " + title );
			throw new TimeoutException();
		}
	} // verifyFoundPageByTitle
	
	/**
	 * verifyFoundPageByElement
	 * @param waitTime
	 * @param element
	 */
	public void verifyFoundPageByElement(int waitTime, String element){
		// element is a bundle key whose value must be a prefixed expression; see
		// waitForElementPresent.
		waitForElementPresent(element,waitTime);
	}
	
	/**
	 * ByLocator - builds a locator from a prefixed expression (//, css=, name=, link=, id=)
	 * @param element
	 * @return
	 */
	public By ByLocator(String element){
		By result = null;
		
		// A null argument throws inside the try and is logged, leaving the result null.
		try{
			
			if(element.startsWith("//")){
				result = By.xpath(element);
			}
			else if(element.startsWith("css="))result = By.cssSelector(element.replace("css=",""));
			else if(element.startsWith("name="))result = By.name(element.replace("name=",""));
			else if(element.startsWith("link="))result = By.linkText(element.replace("link=",""));
			else if(element.startsWith("id="))result = By.id(element.replace("id=",""));
			else result = By.id(element);
			
		}
		catch(Exception e){
			System.err.println("Error: element \"Type\" not found on page: " + element);
		}
		
	return result;
	}
	
	
	/**
	 * waitForElementPresent
	 * @param element
	 * @param timeout
	 */
	public  void waitForElementPresent(String element,int timeout){
		String DOM_Element = null;
		
		// get name
		try{
			DOM_Element = new String(resources.getString(element));
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Error, element not found: " +e);
			return;
		}
		
		try{
			// wait for the page to load
			WebDriverWait wait = new WebDriverWait(driver, timeout);
			// wait until the element is in the DOM
			wait.until(ExpectedConditions.presenceOfElementLocated(ByLocator(DOM_Element)));
		}
		catch(MissingResourceException e){
			System.err.println("oTestBasePageDeclaration: Warning, no element found for:" + element);
		}
	} // waitForElementPresent
	
	
	/**
	 * waitForTextPresent - polls the page source once a second
	 * @param text
	 * @param timeout
	 */
	public  void waitForTextPresent(String text,int timeout){
		// Checks about once a second, timeout times, and returns silently whether or not the text
		// appeared; a timeout of 0 or less checks nothing. An interrupt is printed and the loop
		// continues.
		for (int i = 0; i < timeout ;i++) {
            if (driver.getPageSource().contains(text)){
            	break;
            }		
            try {Thread.sleep(1000) ;}catch (InterruptedException e) {e.printStackTrace()  ;}
        }
	} // waitForTextPresent
	
	/**
	 * clickOn
	 * @param element
	 */
	public  void clickOn(String element){
		// Waits with the instance timeout, 90 seconds after construction. If the key is missing
		// the wait returns early and getString below throws MissingResourceException.
		waitForElementPresent(element,timeout);
		WebElement elementTemp =driver.findElement(ByLocator(resources.getString(element)));
		elementTemp.click();
	} // clickOn
	
	/**
	 * isTextPresent
	 * @param text
	 * @return
	 */
	public boolean isTextPresent(String text){
		// The source includes markup, so visible text split by tags or written with entities may
		// not be found.
		return driver.getPageSource().contains(text);
	}
	
	/**
	 * isElementPresent
	 * @param locator
	 * @return
	 */
	public boolean isElementPresent(String locator){
		// locator is the prefixed expression itself, not a bundle key; findElements returns an
		// empty list rather than throwing when nothing matches.
		List<WebElement> webElements = driver.findElements(ByLocator(locator));
		if (webElements.size()==0){
			return false;
		}
		return true;
		}

	
	/**
	 * getRandomNumber
	 * @return
	 */
	public long getRandomNumber(){
		long result = 0;
		// Milliseconds since the epoch; two calls within the same millisecond return the same
		// number.
		result = new Date().getTime();
		return result;
	} // getRandomNumber()
	 /**
	 * getTimeStamp - yyyy-MM-dd-HH-mm-ss
	 * @return
	 */
	public String getTimeStamp(){
		// Uses the local time zone; 9:05:03 pm gives a time part of "21-05-03". The result holds
		// only digits and hyphens, so it fits in file names.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date = new Date();
		String currentDate = new String(dateFormat.format(date));
		return currentDate;
	} // getTimeStamp()
	
	/**
	 * acceptAlert API
	 * @param sec
	 * @return
	 */
	public boolean acceptAlert(int sec){
		 try {
			 //wait for the alert to show up.
			 	WebDriverWait wait = new WebDriverWait(driver,sec);
				// Waits up to sec seconds; no alert in that time returns false instead of
				// throwing.
				wait.until(ExpectedConditions.alertIsPresent());
				
		        Alert alert = driver.switchTo().alert();
		        alert.accept();
		        return true;
		    } catch (NoAlertPresentException | TimeoutException ex) {
		        //alert not present
		    	return false;
		    }
	}
	/**
	 * Mouseover API
	 * @param element
	 */
	public void mouseOver(String element){
		WebElement el = findElement(element);
			Actions builder = new Actions(driver);
			builder.moveToElement(el).build().perform();
	}
	
	/**
	 * focusOnElement
	 * @param element
	 */
	public void focusOnElement(String element)
	{
		Actions action = new Actions(driver);
		WebElement el = findElement(element);
		action.moveToElement(el).perform();
	}
	/**
	 * waitForElementNotPresent
	 * @param element
	 * @param timeout
	 * @return
	 */
	public boolean waitForElementNotPresent(String element,int timeout){
		// Looks timeout/10 times, rounded down: a timeout of 25 gives two looks, and anything
		// under 10 returns false without looking once. A missing bundle key also makes findElement
		// return null, so it counts as gone at once.
		for(int i = 0; i < timeout/10; i++){
			if(findElement(element) == null) return true;
			// each look takes ten seconds when the element is gone; wait as long while it is there
			try {Thread.sleep(10000) ;}catch (InterruptedException e) {e.printStackTrace()  ;}
		}
		return false;
	} // waitForElementNotPresent
	
	/**
	 * handleChildWindow
	 * @param waitTime
	 * @param checkTextInChildWindow
	 * @param checkURL
	 * @return
	 */
	public boolean handleChildWindow(int waitTime,String checkTextInChildWindow,String checkURL){
		// indicator
		boolean result = false;
		//get the ID's of all the windows opened
        Set<String> windows = driver.getWindowHandles();
		//put them in a iterator
        String parent = driver.getWindowHandle();
        // With a single window, child stays null. If verifyFoundPage below times out, the
        // exception leaves the child open and current; only a completed check closes it and
        // switches back to the parent.
        String child = null;
        Iterator<String> it = windows.iterator();
        while(it.hasNext()){
        	// save the handles: the current window is the parent, the last other one the child
        	String handle = it.next();
        	if(!handle.equals(parent)) child = handle;
        }// while
        //Switch to the child window
			driver.switchTo().window(child);
			//wait for the expected URL in the child window
			verifyFoundPage(waitTime,checkURL);
			//validate page source against expected text
			if(driver.getPageSource().contains(checkTextInChildWindow))result = true;
			// close the window
			driver.close(); 
			//switch back to the parent window
			driver.switchTo().window(parent);
			return result;
		} // handleChildWindow
	
	/**
	 * isFramePresent
	 * @return
	 */
	public boolean isFramePresent(){
		boolean result = false;
		try{
		//Get the iframe reference.
		WebElement iframeEl = this.driver.findElement(By.tagName("iframe"));
		if(iframeEl != null) result = true;
		}catch(Exception e){return false;}
		return result;
	} // isFramePresent
	
	/**
	 * waitForFramePresent
	 * @param timeout
	 * @return
	 */
	public  boolean waitForFramePresent(int timeout){
		boolean result = false;
		for(int i = 0; i < timeout; i++){
			if(isFramePresent()){
				result = true;
				// Setting i to timeout ends the loop; each miss sleeps one second, so timeout
				// counts roughly in seconds, and a timeout of 0 returns false.
				i = timeout;
			}
			else{
	            try {Thread.sleep(1000) ;}catch (InterruptedException e) {e.printStackTrace()  ;}
			}
		}
		return result;
	} // waitForFramePresent
	
	/**
	 * waitForFrameNotPresent
	 * @param timeout
	 * @return
	 */
	public  boolean waitForFrameNotPresent(int timeout){
		// indicator
		boolean result = false;
		for(int i = 0; i < timeout; i++){
			if(isFramePresent()){
				// wait since target still there
	            try {Thread.sleep(1000) ;}catch (InterruptedException e) {e.printStackTrace()  ;}
			}
			else{ // we are good,  
				result = true;
				// Same loop exit; returns false if a frame is still present after timeout tries.
				i = timeout;
			}
		}
		return result;
	} // waitForFrameNotPresent
	
	/**
	 * getFrames
	 * @return
	 */
	public String[] getFrames(){
		// Returns window handles, not frame names, in the set's iteration order.
		String[] frames = driver.getWindowHandles().toArray(new String[0]);
		return frames;
	} // getFrames
	
	/**
	 * switchToFrameById
	 * @param frameId
	 */
	public void switchToFrameById(String frameId){
		// frame(String) selects a frame by name or id within the current context.
		this.driver.switchTo().frame(frameId);
	} // switchToFrameById
	
	/**
	 * scrollElementIntoView
	 */
	public void scrollElementIntoView(String element)
	{
		WebElement elemt = findElement(element);
		((JavascriptExecutor)driver).executeScript("arguments[0].scrollIntoView(true);",elemt);
		// scrollIntoView(true) aligns the element's top with the top of the viewport; a fixed
		// half-second pause follows before returning.
		try{Thread.sleep(500);}catch(InterruptedException e){e.printStackTrace();}
	} // scrollElementIntoView
	
	/**
	 * findElementAndSetValue
	 * @param webElementTarget - target (look in baseProperties file in resource folder)<BR>
	 * If you call this with 'username1' then <BR>
	 * username1=//*[@id="value"] <BR>
	 * username1Type=xpath
	 * @param value - value to replace "value" string with
	 * @return
	 */
	public WebElement findElementAndSetValue(String webElementTarget,String value){
		WebElement el = null;
		String expresion = this.resources.getString(webElementTarget).replace("value", value);
		// Unlike findElement, a missing expression or Type key throws MissingResourceException
		// here, and the type is not trimmed, so a trailing space sends it to the XPath fallback.
		String expresionType = this.resources.getString(webElementTarget +"Type");
		
		// wait for the base page to load
		WebDriverWait wait = new WebDriverWait(driver, 10);
		// find the element in DOM and return it
		try{
		// Same dispatch as findElement; an unknown type falls back to XPath.
		if(expresionType.equals("xpath"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(expresion)));
		else if(expresionType.equals("css"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(expresion)));
		else if(expresionType.equals("class"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.className(expresion)));
		else if(expresionType.equals("id"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.id(expresion)));
		else if(expresionType.equals("linkText"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.linkText(expresion)));
		else if(expresionType.equals("tagName"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.tagName(expresion)));
		else if(expresionType.equals("partialLinkText"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.partialLinkText(expresion)));
		else if(expresionType.equals("name"))el = wait.until(ExpectedConditions.presenceOfElementLocated(By.name(expresion)));
		else
			{
				el = wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(expresion)));
				System.err.println("Error: invalid element type " + expresion + " for the following element " + expresion);
				}	
		}
		catch(Exception e){
			System.err.println("Error: element \"Type\" not found on page: " + webElementTarget);
		}
		return el;
	} // findElementAndSetValue
	
	/**
	 * findElementsAndSetValue
	 * @param webElementTarget
	 * @param value
	 * @return
	 */
	public List<WebElement> findElementsAndSetValue(String webElementTarget,String value){
		List<WebElement> theList = null;
		
		// Missing keys throw MissingResourceException rather than returning null; the substitution
		// is applied to the type name as well as to the expression.
		String expresion = this.resources.getString(webElementTarget).replace("value", value);
		String expresionType = this.resources.getString(webElementTarget +"Type").replace("value", value);
		
		WebDriverWait wait = new WebDriverWait(driver, 10);
		try{
		if(expresionType.equals("xpath"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.xpath(expresion)));
		else if(expresionType.equals("css"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.cssSelector(expresion)));
		else if(expresionType.equals("class"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.className(expresion)));
		else if(expresionType.equals("id"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.id(expresion)));
		else if(expresionType.equals("linkText"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.linkText(expresion)));
		else if(expresionType.equals("tagName"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.tagName(expresion)));
		else if(expresionType.equals("partialLinkText"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.partialLinkText(expresion)));
		else if(expresionType.equals("name"))theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.name(expresion)));
		else
			{
				theList = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.xpath(expresion)));
				System.err.println("Error: invalid element type " + expresion + " for the following element " + expresion);
				}	
		}
		catch(Exception e){
			System.err.println("Error: element \"Type\" not found on page: " + webElementTarget);
		}
		return theList;
	} // findElementsAndSetValue
	
	// end base page declaration
}
