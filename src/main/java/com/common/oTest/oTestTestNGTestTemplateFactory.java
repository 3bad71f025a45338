/*
 * Writes a TestNG/Selenium test class and a matching properties file as plain text, line by line,
 * into two writers that the constructor opens under the working directory. The constructor sets
 * setupComplete only when both writers open, and every build method returns at once otherwise, so
 * a failed setup produces no further output. The class text follows call order:
 * buildTestFileInformation comes first because it writes the header, package, imports, class
 * opening and the test method, then the lifecycle and data-provider builders add methods, and
 * flushAndCloseNewTestFile writes the closing brace and closes both files.
 * buildPropertiesFileInformation fills the properties file with the three keys that the generated
 * beforeTest reads back.
 */
package com.common.oTest;

import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class oTestTestNGTestTemplateFactory {
     /**
      * Timestamp in yyyy-MM-dd-HH-mm-ss form, taken once in the constructor, so the class header
      * and the properties header of one factory carry the same stamp.
      */
     private  String   currentDate         = null;
     /**
      * Writer for the generated .java file; every build method except
      * buildPropertiesFileInformation appends to it, in the order the methods are called.
      */
     private  PrintWriter newClassFile     = null;
     /**
      * Writer for the generated .properties file; only buildPropertiesFileInformation writes to
      * it, and flushAndCloseNewTestFile closes it.
      */
     private  PrintWriter newPropertiesFile= null;
     /**
      * Ends with a separator, so the constructor appends packageName straight after it.
      */
     private  String	     testCreationDirectory				= null;
     /**
      * Has no trailing separator, so the constructor adds one before the file name.
      */
     private	String		testPropertiesFileCreationDirectory = null;
     /**
      * Gate for every build method: false means a writer could not be opened, and each method then
      * returns without writing.
      */
     private boolean		setupComplete						= false;

	 /**
	  * fileName names both output files and packageName is one directory under src/com/test, for
	  * example "login" gives src/com/test/login/<fileName>.java and, in the header, package
	  * com.test.login. The generated class is declared public with pageName as its name, so Java
	  * only compiles it when fileName equals pageName.
	  */
	 public oTestTestNGTestTemplateFactory(String fileName, String packageName) {
		 DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		 Date date = new Date();
		 // Formatting once here keeps the stamp fixed, however long the later build calls take.
		 currentDate = new String(dateFormat.format(date));
		 try {
			 // "." is resolved against the process working directory, so the output tree depends
			 // on where the program is started.
			 File dir = new File(".");
		     testCreationDirectory = new String (dir.getCanonicalPath()+File.separator+"src"+File.separator+"com"+File.separator+"test"+File.separator);
		     testPropertiesFileCreationDirectory = new String(dir.getCanonicalPath()+File.separator+"resources"+File.separator+"tests");
		     // PrintWriter(String) creates or truncates the file but does not create missing
		     // directories, so the package directory must already exist; otherwise a
		     // FileNotFoundException goes to the catch block.
		     newClassFile = new PrintWriter(testCreationDirectory+packageName+File.separator+fileName+".java");
		     // The properties file is named after fileName, while the generated static block loads
		     // the bundle "tests." plus pageName, so the two names must match for the lookup to
		     // find this file.
		     newPropertiesFile = new PrintWriter(testPropertiesFileCreationDirectory+File.separator+fileName+".properties");
			 // Set only after both writers opened; any exception before this line leaves it false.
			 setupComplete = true;
		 } catch (Exception e) {
			 // Failure is only printed, not rethrown, so a caller learns of it only because every
			 // later call writes nothing.
			 System.out.println("Error:  Creating test files: "+e);
		 }
    }

	/**
	 * Writes the header, package line, imports, class Javadoc, listener annotation, class opening,
	 * static bundle loader and the whole test method named testName. The class body stays open for
	 * later builders. dataProvider selects the method signature, and emailReport, sms and hipChat
	 * each add optional generated lines.
	 */
	public void buildTestFileInformation( String pageName, String packageName,
     									   boolean emailReport, 
     									   String testName,
    									   boolean dataProvider,
    									   boolean sms,
    									   boolean hipChat){
               if(setupComplete == false) return;

                    // Module Information

               newClassFile.println("/*");
               // pageName and currentDate go into the generated header comment.
               newClassFile.println("* "+pageName+".java  oTest Generated File v1.0  Date: "+currentDate);
               newClassFile.println("*");
               newClassFile.println("* Copyright (c) 2001~2014 by Pat Sample, Inc. All Rights Reserved. ");
               newClassFile.println("*");
               newClassFile.println("* Pat Sample grants you (\"Licensee\") a non-exclusive, royalty free, license to use,");
               newClassFile.println("* modify and redistribute this software in source and binary code form, ");
               newClassFile.println("* provided that i) this copyright notice and license appear on all copies of");
               newClassFile.println("* the software; and ii) Licensee does not utilize the software in a manner ");
               newClassFile.println("* which is disparaging to Pat Sample. ");
               newClassFile.println("*");
               newClassFile.println("* This software is provided \"AS IS,\" without a warranty of any kind. ALL ");
               newClassFile.println("* EXPRESS OR IMPLIED CONDITIONS, REPRESENTATIONS AND WARRANTIES, INCLUDING ANY ");
               newClassFile.println("* IMPLIED WARRANTY OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE OR ");
               newClassFile.println("* NON-INFRINGEMENT, ARE HEREBY EXCLUDED. Pat Sample AND ITS LICENSORS SHALL NOT BE");
               newClassFile.println("* LIABLE FOR ANY DAMAGES SUFFERED BY LICENSEE AS A RESULT OF USING, MODIFYING");
               newClassFile.println("* OR DISTRIBUTING THE SOFTWARE OR ITS DERIVATIVES. IN NO EVENT WILL Pat Sample OR ITS");
               newClassFile.println("* LICENSORS BE LIABLE FOR ANY LOST REVENUE, PROFIT OR DATA, OR FOR DIRECT,");
               newClassFile.println("* INDIRECT, SPECIAL, CONSEQUENTIAL, INCIDENTAL OR PUNITIVE DAMAGES, HOWEVER");
               newClassFile.println("* CAUSED AND REGARDLESS OF THE THEORY OF LIABILITY, ARISING OUT OF THE USE OF");
               newClassFile.println("* OR INABILITY TO USE SOFTWARE, EVEN IF PSample HAS BEEN ADVISED OF THE");
               newClassFile.println("* POSSIBILITY OF SUCH DAMAGES.");
               newClassFile.println("*");
               newClassFile.println("* This software is not designed or intended for use in on-line control of");
               newClassFile.println("* aircraft, air traffic, aircraft navigation or aircraft communications; or in");
               newClassFile.println("* the design, construction, operation or maintenance of any nuclear");
               newClassFile.println("* facility. Licensee represents and warrants that it will not use or");
               newClassFile.println("* redistribute the Software for such purposes.");
               newClassFile.println("*");
               newClassFile.println("*/\n\n\n\n\n");
               // packageName is placed after "com.test.", matching the directory layout the
               // constructor used.
               newClassFile.println("package com.test."+packageName+";");
               newClassFile.println("//");
               newClassFile.println("// Java Specific classes");
               newClassFile.println("//\n\n\n");
               newClassFile.println("import java.util.Locale;");
               newClassFile.println("import java.util.MissingResourceException;");
               newClassFile.println("import java.util.ResourceBundle;\n\n\n");
               newClassFile.println("//");
               newClassFile.println("// Selenium specific packages");
               newClassFile.println("//");
               newClassFile.println("import org.openqa.selenium.WebDriver;");
               newClassFile.println("import org.openqa.selenium.WebElement;\n\n\n");
               newClassFile.println("//");
               newClassFile.println("// TestNG classes");
               newClassFile.println("//\n\n\n");
               newClassFile.println("import org.testng.Reporter;");
               newClassFile.println("import org.testng.SkipException;");
               newClassFile.println("import org.testng.annotations.*;\n\n\n");
               newClassFile.println("import com.common.oTest.oTestWebDriverFactory;");
               newClassFile.println("import com.common.oTest.oTestSpreadsheetFactory;\n\n\n");
               newClassFile.println("/**");
               newClassFile.println("* This class Demonstrates" +pageName+"().");
               newClassFile.println("* <br>The following are the tests: ");
               newClassFile.println("* <br>"+testName);
               newClassFile.println("* @param resources  ResouceBundle that contains testing parameters");
               newClassFile.println("* @param  oTestWebDriverFactory  Class the drives all web pages");
               newClassFile.println("* @param RemoteWebDriver extracted from otestWebDriverFactory");
               newClassFile.println("* @return None.");
               newClassFile.println("* @exception None.");
               newClassFile.println("* @author oTest");
               newClassFile.println("* @version 1.0");
               newClassFile.println("*/\n\n\n");
               // Both branches register the test listener; only when emailReport is true is the
               // report listener active, and otherwise it is written inside a comment.
               if(emailReport == true)
                     newClassFile.println("@Listeners({ com.selenium.listners.oTestReportFactoryListner.class,com.selenium.listners.oTestTestNGTestListener.class})");
               else
            	   newClassFile.println("@Listeners({ /*com.selenium.listners.oTestReportFactoryListner.class ,*/com.selenium.listners.oTestTestNGTestListener.class})\n\n\n");
               // Opens the generated class body; the matching brace is written by
               // flushAndCloseNewTestFile.
               newClassFile.println("public class "+pageName+"{\n\n\n");
               // The generated bundle field is static so the static block below can fill it once
               // per class load.
               newClassFile.println("\t private static ResourceBundle resources; // Access to the properties file for "+pageName+".");
               newClassFile.println("\t private WebDriver driver = null; // Selenium web driver to drive the testing");
               newClassFile.println("\t private oTestWebDriverFactory oTestWebDriver = null; // USed to build WebDrivers for local and remote testing\n\n\n");
               newClassFile.println("\t static");
               newClassFile.println("\t {");
               newClassFile.println("\t\t try");
               newClassFile.println("\t\t {");
               // Generated bundle name "tests." plus pageName; for pageName "LoginPage" the lookup
               // is for tests/LoginPage.properties on the classpath.
               newClassFile.println("\t\t\t resources = ResourceBundle.getBundle(\"tests."+pageName+"\",Locale.getDefault());");
               newClassFile.println("\t\t } catch (MissingResourceException mre) {");
               newClassFile.println("\t\t\t System.out.println(\""+pageName+".properties not found: \"+mre);");
               // In the generated class, a missing bundle ends the whole JVM instead of failing
               // just this test.
               newClassFile.println("\t\t\t System.exit(0);");
               newClassFile.println("\t\t\t }");
               newClassFile.println("\t }");
               // True emits a 13-parameter signature fed by the provider "oTestDataProvider",
               // which only buildDataProvider writes, so that method must also be called or TestNG
               // cannot resolve the provider name.
               if(dataProvider == true) {
                    newClassFile.println("\t@Test(enabled=true, dataProvider = \"oTestDataProvider\",description = \"<Add some info here>\")");
                    // The 13 parameters run from testCount to xlTable, and each spreadsheet row
                    // must supply that many columns in this order.
                    newClassFile.println("\t public void "+testName+"(String testCount, String runTest, String browser, String platform, String version, String remote,");
                    newClassFile.println("\t\t String oDeskURL, String oboURL, String mail_guiURL, ");
                    newClassFile.println("\t\t String description,String xlFile, String xlSheet, String xlTable) {");
               } else {
                    // Without a data provider, the generated method has no parameters and declares
                    // its run values as empty strings for the user to fill in.
                    newClassFile.println("\t@Test(enabled=true, description = \"<Add some info here>\")");
                    newClassFile.println("\t public void "+testName+"(){\n\n\n");
                    newClassFile.println("\t\t String runTest = \"\", browser = \"\", platform = \"\", version = \"\", remote = \"\", oDeskURL = \"\"; // <Set the values of this run>");
               }
               newClassFile.println("\t\t // ");
               newClassFile.println("\t\t // Do we want to process this row of data?");
               newClassFile.println("\t\t //\t");
               // Generated skip rule: any runTest containing "no" in any case, such as "No" or
               // "NO", throws SkipException and TestNG reports the row as skipped; the empty
               // string from the non-data-driven branch passes.
               newClassFile.println("\t\t if(runTest.toLowerCase().contains(\"no\")){");
               newClassFile.println("\t\t\t throw new SkipException(\"Skip\");");
               newClassFile.println("\t\t }\n\n\n");
               newClassFile.println("\t\t //");
               newClassFile.println("\t\t // Setup your webdriver");
               newClassFile.println("\t\t //");
               newClassFile.println("\t\t // oTestWebDriver = new sauceLabsWebDriver();");
               newClassFile.println("\t\t System.out.println(\"created oTestWebDriver class\");");
               // In the generated class, oTestWebDriver is assigned only in the beforeSuite
               // written by buildBeforeSuite, so without that builder every run skips here.
               newClassFile.println("\t\t if(oTestWebDriver == null){");
               newClassFile.println("\t\t\t \tthrow new SkipException(\"No oTestWebDriver skipping current test\");");
               newClassFile.println("\t\t }");
               // The last argument is a label baked in at generation time, for example
               // "LoginPage-loginTest" for pageName LoginPage and testName loginTest.
               newClassFile.println("\t\t driver = oTestWebDriver.createWebDriver(remote, version, platform, browser, \""+pageName+"-"+testName+"\");");
               newClassFile.println("\t\t if(driver == null){");
               newClassFile.println("\t\t\t throw new SkipException(\"No Web Driver\");");
               newClassFile.println("\t\t }");
               newClassFile.println("\t\t //");
               newClassFile.println("\t\t // Send TestNG some Testing information");
               newClassFile.println("\t\t //");
               newClassFile.println("\t\t Reporter.log(\"Start the searchTest on \" +platform+\" using \"+browser+\" browser, version \"+version,true);");
               if(hipChat == true)
                    newClassFile.println("\t\t oTestWebDriver.getHipChatAccess().sendMessage(\"Start the "+testName+" on \" +platform+\" using \"+browser+\" browser, version \"+version);");
               if(sms == true)
                    newClassFile.println("\t\t oTestWebDriver.sendSMS(\""+testName+"\",\"Start the "+testName+" on \" +platform+\" using \"+browser+\" browser, version \"+version);");
               newClassFile.println("\t\t Reporter.log(\"Open Web Page: \" + oDeskURL,true);\n\n\n");
               // Marks where the user adds the page steps between the start and the result
               // logging.
               newClassFile.println("// HERE IS WHERE YOU DRIVE YOUR TEST WITH \"oTestWebDriver\"");
               newClassFile.println("// \"oTestWebDriver\" give you access to all the oDESK pages. Plus");
               newClassFile.println("// access to ASSERTs, screen grabs\n\n\n\n\n\n\n");
               newClassFile.println("\t\t //");
               newClassFile.println("\t\t // Report on results of test");
               newClassFile.println("\t\t //");
               // Status text comes from oTestWebDriver after the user's steps, then the pass line
               // is logged.
               newClassFile.println("\t\t Reporter.log(\"sauceLab results: \"+ oTestWebDriver.obtainTestStatusInformation(),true);");
               newClassFile.println("\t\t Reporter.log(\""+testName+"\"+ \"Passed  using \"+platform+ \" with, browser \"+browser,true);");
               if(hipChat == true)
            	   newClassFile.println("\t\t oTestWebDriver.getHipChatAccess().sendMessage(\""+testName+" Passed\");");
               if(sms == true)
                    newClassFile.println("\t\t oTestWebDriver.sendSMS(\""+testName+"passed\");");
               // Closes only the test method; the class body is still open.
               newClassFile.println("\t }//"+testName);
     }

     /**
      * Has no body, so calling it leaves both files unchanged.
      */
     public void buildTestNGSubSection(){
     }

 	public void buildBeforeMethod() {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t /**");
          newClassFile.println("\t\t  * <br>BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest, ");
          newClassFile.println("\t\t   * <br>(Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t   * ");
          newClassFile.println("\t\t   * <br>@BeforeMethod");
          newClassFile.println("\t\t  * ");
          newClassFile.println("\t\t  *  <br>oTestWebDriver.checkRemoteSauceConnection() is called to setup Sauce lab tunnel if needed for the test ");
          newClassFile.println("\t\t   * @return None.");
          newClassFile.println("\t\t   * @exception None.");
          newClassFile.println("\t\t  * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t   * @version 1.0  ");
          newClassFile.println("\t\t   */");
          // The number in the generated comment gives this hook's place in the TestNG order
          // written in the Javadoc above.
          newClassFile.println("\t\t  @BeforeMethod // This is called fourth, and first before a test");
          newClassFile.println("\t\t   public void beforeMethod() {");
          newClassFile.println("\t\t\t  //");
          newClassFile.println("\t\t\t   // See if the data wants to test remotely. If yes open the tunnel to sauce labs");
          newClassFile.println("\t\t\t  //");
          newClassFile.println("\t\t\t   Reporter.log(\"Before Method...\",true);");
          newClassFile.println("\t\t\t   //");
          newClassFile.println("\t\t\t  // Run thru the data to see if any test is remote. If remote open tunnel to Saucelabs");
          newClassFile.println("\t\t\t   //");
          // Relies on oTestWebDriver already existing, which the @BeforeSuite hook from
          // buildBeforeSuite provides.
          newClassFile.println("\t\t\t   oTestWebDriver.checkRemoteSauceConnection();");
          newClassFile.println("\t\t   }");
 	}

 	public void buildBeforeClass() {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t /**");
          newClassFile.println("\t\t /**");
          newClassFile.println("\t\t   * <br>BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest, ");
          newClassFile.println("\t\t   * <br>(Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t   * ");
          newClassFile.println("\t\t   * <br>@BeforeClass");
          newClassFile.println("\t\t   * ");
          newClassFile.println("\t\t   * <br>Not used for this test");
          newClassFile.println("\t\t   * @return None.");
          newClassFile.println("\t\t   * @exception None.");
          newClassFile.println("\t\t   * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t   * @version 1.0  ");
          newClassFile.println("\t\t  */");
          newClassFile.println("\t\t  @BeforeClass // This is called third");
          newClassFile.println("\t\t  public void beforeClass() {");
          newClassFile.println("\t\t\t \t  Reporter.log(\"BeforeClass complete...\",true);");
          newClassFile.println("\t\t  }");
 	}

 	public void buildBeforeTest( ) {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t/**");
          newClassFile.println("\t\t     * <br>BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest,");
          newClassFile.println("\t\t    * <br>(Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t    * ");
          newClassFile.println("\t\t  * <br>Extracts the Data from the spreadsheet into:");
          newClassFile.println("\t\t  * ");
          newClassFile.println("\t\t  *  <br>@BeforeTest");
          newClassFile.println("\t\t  *  ");
          newClassFile.println("\t\t  *  <br>testRunXLS - name of the xls file");
          newClassFile.println("\t\t  *  <br>testRunWorkSheet - name of the work sheet");
          newClassFile.println("\t\t  *  <br>testRunTableLabel - label in the work sheet");
          newClassFile.println("\t\t  *  <br>");
          newClassFile.println("\t\t  * @return None.");
          newClassFile.println("\t\t  * @exception None.");
          newClassFile.println("\t\t  * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t    * @version 1.0  ");
          newClassFile.println("\t\t    */");
          newClassFile.println("\t\t   @BeforeTest // This is called second");
          newClassFile.println("\t\t   public void beforeTest() {");
          newClassFile.println("\t\t\t    //");
          newClassFile.println("\t\t\t    // Read in all the properties information");
          newClassFile.println("\t\t\t    //");
          // getClass().getSimpleName() is the generated class name, pageName, so these lookups
          // match the "testRunTableLabel." plus pageName keys written by
          // buildPropertiesFileInformation; ResourceBundle.getString throws
          // MissingResourceException for a missing key.
          newClassFile.println("\t\t\t    oTestWebDriver.testRunTableLabel  = new String(resources.getString(\"testRunTableLabel.\"+getClass().getSimpleName()));");
          newClassFile.println("\t\t\t   oTestWebDriver.testRunXLS  = new String(resources.getString(\"testRunXLS.\"+getClass().getSimpleName()));");
          newClassFile.println("\t\t\t    oTestWebDriver.testRunWorkSheet = new String(resources.getString(\"testRunWorkSheet.\"+getClass().getSimpleName()));");
          newClassFile.println("\t\t\t    Reporter.log(\"BeforeTest Complete, read in all data from properties file\",true);");
          newClassFile.println("\t\t\t   }");
 	}

 	public void buildBeforeSuite(boolean hipChat) {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t/**");
          newClassFile.println("\t\t * <br>BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest, ");
          newClassFile.println("\t\t  * <br>(Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t  * ");
          newClassFile.println("\t\t * <br>@BeforeSuite");
          newClassFile.println("\t\t  * ");
          newClassFile.println("\t\t  * <br>Creates oTestWebDriver");
          newClassFile.println("\t\t   * ");
          newClassFile.println("\t\t   * @return None.");
          newClassFile.println("\t\t  * @exception None.");
          newClassFile.println("\t\t  * @author Pat Sample");
          newClassFile.println("\t\t  * @version 1.0  ");
          newClassFile.println("\t\t  */");
          newClassFile.println("\t\t  @BeforeSuite // This is called first");
          newClassFile.println("\t\t  public void beforeSuite() {");
          // Only generated assignment of oTestWebDriver apart from the reset to null in
          // afterSuite.
          newClassFile.println("\t\t\t   oTestWebDriver = new oTestWebDriverFactory();");
          newClassFile.println("\t\t\t   Reporter.log(\"Before Suite, create oTestWebDriver\",true); ");
          if(hipChat == true) {
               newClassFile.println("\t\t\t   oTestWebDriver.getHipChatAccess().configureHipChatOnSucess(oTestWebDriver.getHipChatAccess().automationRoom,\"patsample\", \"Pat Q Sample\");");
               newClassFile.println("\t\t\t   oTestWebDriver.getHipChatAccess().configureHipChatOnFailure(oTestWebDriver.getHipChatAccess().automationRoom);");
          }
          newClassFile.println("\t\t  }");
 	}

 	public void buildAfterMethod( ) {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t/**");
          newClassFile.println("\t\t *<br>BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest,");
          newClassFile.println("\t\t *<br>(Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t  * ");
          newClassFile.println("\t\t *<br>@AfterMethod");
          newClassFile.println("\t\t *  ");
          newClassFile.println("\t\t *<br>Close the web application");
          newClassFile.println("\t\t *<br>Zip all screen shots");
          newClassFile.println("\t\t *<br>driver = null;");
          newClassFile.println("\t\t * @return None.");
          newClassFile.println("\t\t * @exception None.");
          newClassFile.println("\t\t * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t * @version 1.0  ");
          newClassFile.println("\t\t */");
          newClassFile.println("\t\t  @AfterMethod // This is called first after a test completes");
          newClassFile.println("\t\t public void afterMethod() {");
          newClassFile.println("\t\t\t  // if(oTestWebDriver != null) oTestWebDriver.zipScreenShots();");
          newClassFile.println("\t\t\t Reporter.log(\"After Method: Zipping all screen shots\",true);");
          newClassFile.println("\t\t\t  //");
          newClassFile.println("\t\t\t // Close Web Page");
          newClassFile.println("\t\t\t  //");
          // Null check covers invocations that were skipped before a driver was created.
          newClassFile.println("\t\t\t if(null != driver) driver.quit();");
          newClassFile.println("\t\t\t  driver = null;");
          newClassFile.println("\t\t\t  //");
          newClassFile.println("\t\t\t  //");
          newClassFile.println("\t\t\t  //");
          newClassFile.println("\t\t\t  Reporter.log(\"After Method, closed the browser page\",true);");
          newClassFile.println("\t\t\t  }");
 	}

 	public void buildAfterClass() {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t/**");
          newClassFile.println("\t\t  * BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest, ");
          newClassFile.println("\t\t * <br>Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t * ");
          newClassFile.println("\t\t *  <br>No actions in @AfterClass");
          newClassFile.println("\t\t *");
          newClassFile.println("\t\t * @return None.");
          newClassFile.println("\t\t * @exception None.");
          newClassFile.println("\t\t * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t * @version 1.0  ");
          newClassFile.println("\t\t */");
          newClassFile.println("\t\t @AfterClass // This is called third after all tests have run");
          newClassFile.println("\t\t public void afterClass() {");
          newClassFile.println("\t\t\t  Reporter.log(\"After Class:....\",true);");
          newClassFile.println("\t\t }");
 	}

 	public void buildAfterTest() {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t/**");
          newClassFile.println("\t\t  * BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest, ");
          newClassFile.println("\t\t * <br>Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t * ");
          newClassFile.println("\t\t *  <br>No actions in @AfterTest");
          newClassFile.println("\t\t *");
          newClassFile.println("\t\t * @return None.");
          newClassFile.println("\t\t * @exception None.");
          newClassFile.println("\t\t * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t * @version 1.0  ");
          newClassFile.println("\t\t */");
          newClassFile.println("\t\t @AfterTest // This is called third after all tests have run");
          newClassFile.println("\t\t public void afterTest() {");
          newClassFile.println("\t\t\t  Reporter.log(\"After Test:....\",true);");
          newClassFile.println("\t\t }");
 	}

 	public void buildAfterSuite() {
          if(setupComplete == false) return;
          newClassFile.println("\n\n\n\t\t/**");
          newClassFile.println("\t\t  *BeforeSuite, BeforeTest, BeforeClass, DataProvider, BeforeMethod <TEST> AfterMethod, AfterClass, AfterTest, ");
          newClassFile.println("\t\t *<br>(Called last after all tests run) AfterSuite");
          newClassFile.println("\t\t * ");
          newClassFile.println("\t\t *<br>@AfterSuite");
          newClassFile.println("\t\t *  ");
          newClassFile.println("\t\t *<br>Close Saucelabs connection.");
          newClassFile.println("\t\t *<br>oTestWebDriver = null;");
          newClassFile.println("\t\t *  ");
          newClassFile.println("\t\t *");
          newClassFile.println("\t\t * @return None.");
          newClassFile.println("\t\t * @exception None.");
          newClassFile.println("\t\t  * @author oTestTestNGAutomationFactory");
          newClassFile.println("\t\t * @version 1.0  ");
          newClassFile.println("\t\t */");
          newClassFile.println("\t\t  @AfterSuite // Called last after all tests run");
          newClassFile.println("\t\t  public void afterSuite() {");
          newClassFile.println("\t\t   Reporter.log(\"After Suite...\",true);\n\n\n");
          // Guard covers a suite where beforeSuite never assigned the factory.
          newClassFile.println("\t\t if(oTestWebDriver != null) {");
          newClassFile.println("\t\t  if(oTestWebDriver.isSauceConnectionServerRunning()) {");
          newClassFile.println("\t\t   Reporter.log(\"After Suite: Closing SauceLabs Tunnel\",true);");
          newClassFile.println("\t\t  oTestWebDriver.closeSauceLabsConnectionServer();");
          newClassFile.println("\t\t }");
          newClassFile.println("\t\t oTestWebDriver = null;");
          newClassFile.println("\t\t }");
          newClassFile.println("\t\t  }");
 	}

 	/**
 	 * Emits the "oTestDataProvider" method: it reads the table named by the three fields
 	 * beforeTest set, stores it in oTestWebDriver.data and returns it, and TestNG calls the test
 	 * once per row.
 	 */
 	public void buildDataProvider(boolean dataDriven) {
          	if(setupComplete == false) return;
          	// This name must equal the dataProvider value written in the test annotation when
          	// buildTestFileInformation ran with dataProvider true.
          	newClassFile.println("\t\t @DataProvider (name = \"oTestDataProvider\")");
          	newClassFile.println("\t\t public Object[][] setupDataProvider() {");
          	newClassFile.println("\t\t\t oTestSpreadsheetFactory xlFactory = new oTestSpreadsheetFactory();");
          	newClassFile.println("\t\t\t Reporter.log(\"Getting test run data from: \"+ oTestWebDriver.testRunXLS+\" using label: \"+oTestWebDriver.testRunTableLabel ,true);");
          	// Each returned row becomes one invocation, so its column count must match the 13
          	// parameters of the generated test method.
          	newClassFile.println("\t\t\t oTestWebDriver.data = xlFactory.getTableArray(oTestWebDriver.testRunXLS, oTestWebDriver.testRunWorkSheet, oTestWebDriver.testRunTableLabel);");
          	newClassFile.println("\t\t\t Reporter.log(\"Loaded data from spreadsheet complete\" ,true); ");
          	newClassFile.println("\t\t\t return (oTestWebDriver.data);");
          	newClassFile.println("\t\t } // dataprovider");
 	}



 	/**
 	 * Must be the last call: it writes the class's closing brace and closes both writers.
 	 * PrintWriter does not throw after close, so any later build call would lose its output
 	 * without an error.
 	 */
 	public void flushAndCloseNewTestFile(String fileName){
                  if(setupComplete == false) return;
                // fileName appears only in the trailing comment after the brace.
                newClassFile.println("}//"+fileName);
                  // Flushing both writers before closing pushes any buffered text to disk.
                  newClassFile.flush();
                  newClassFile.close();
                  newPropertiesFile.flush();
                  newPropertiesFile.close();
 	}

     /**
      * Writes the properties header and three key=value lines whose keys end in pageName, for
      * example pageName "LoginPage" and xlsFileName "data.xls" give testRunXLS.LoginPage=data.xls.
      * It uses a separate writer, so it can run before or after the class builders but must come
      * before flushAndCloseNewTestFile.
      */
     public void buildPropertiesFileInformation(String pageName, 
    		 						String xlsFileName,
    		 						String xlsWorkSheet,
    		 						String xlsTableName){
		 if(setupComplete == false) return;
		 // Lines starting with # are comments to the properties loader, so the header does not
		 // affect lookups.
		 newPropertiesFile.println("# @(#)"+pageName+".properties  oTest generated, version 1.0 date:  "+currentDate);
		 newPropertiesFile.println("#");
		 newPropertiesFile.println("# Data Drive information");
		 newPropertiesFile.println("#");
		 newPropertiesFile.println("#");
		 newPropertiesFile.println("# Properties for "+pageName);
		 newPropertiesFile.println("#");
		 // Values are written unescaped, and the properties format reads backslashes as escapes,
		 // so a value containing them is loaded differently from how it was written.
		 newPropertiesFile.println("testRunXLS."      		+pageName+"="+xlsFileName);
		 newPropertiesFile.println("testRunWorkSheet."		+pageName+"="+xlsWorkSheet);
		 newPropertiesFile.println("testRunTableLabel."		+pageName+"="+xlsTableName);
 	}



}
