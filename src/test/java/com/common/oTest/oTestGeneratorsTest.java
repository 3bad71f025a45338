/*
 * Checks both code generators. A page is declared as rows of name, element type and locator
 * columns in the shared oTestPageDeclarationParserInterface.dataModel, which
 * oTestWebPageTemplateFactory turns into a page class and a properties text. Its self-test reads
 * the same rows from an .xls work book that table lays out in the form oTestSpreadSheetFactory
 * reads. oTestTestNGTestTemplateFactory is driven through its build steps in a fixed order, and
 * the tests read back the files it writes under src/com/test and resources/tests.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JTextPane;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.testng.annotations.Test;

import com.interfaces.oTest.oTestPageDeclarationParserInterface;

/** Page class and TestNG test generation */
public class oTestGeneratorsTest {

	/** Name, Element Type, Xpath, Css, Class: a Page Name row and one element of each type */
	private static final String[][] LOGIN_PAGE = {
		{ "LoginPage", "Page Name", "", "", "" },
		{ "Sign In", "Button", "//button[@id='signin']", "", "" },
		{ "User Name", "Text Field", "", "input#user", "" },
		{ "Remember", "Check Box", "//input[@type='checkbox']", "", "" },
		{ "Results", "Table Search", "//table[@id='results']", "resultRow", "" },
		{ "Help", "Link", "", "", "helpLink" },
		{ "Home", "Page URL", "//a[@id='home']", "", "" },
		{ "Heading", "String", "//h1", "", "" },
	};

	private static String read(Path file) throws Exception
	{
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	/**
	 * The model is an interface field, so it is static and shared, and every cell up to MAX_ROWS
	 * by MAX_COLS is set: rows past the given ones get STRING_NAME as their type and empty text,
	 * overwriting whatever an earlier fill left. Each given row needs at least MAX_COLS entries.
	 */
	private static void fillModel(String[][] rows)
	{
		for (int row = 0; row < oTestPageDeclarationParserInterface.MAX_ROWS; row++) {
			for (int col = 0; col < oTestPageDeclarationParserInterface.MAX_COLS; col++) {
				String value = (col == 1) ? oTestPageDeclarationParserInterface.STRING_NAME : "";
				if (row < rows.length) {
					value = rows[row][col];
				}
				oTestPageDeclarationParserInterface.dataModel.setValueAt(value, row, col);
			}
		}
	}

	@Test
	public void processJavaDataRendersTheElementCodeOfEachType() throws Exception
	{
		fillModel(LOGIN_PAGE);
		oTestWebPageTemplateFactory factory = new oTestWebPageTemplateFactory(oTestPageDeclarationParserInterface.dataModel);
		JTextPane javaClass = new JTextPane();
		JTextPane properties = new JTextPane();
		// Writes the page class into the first pane and the properties text into the second.
		factory.processJavaData(javaClass, properties);
		String source = javaClass.getText();
		assertTrue(source.contains("public class LoginPage extends oTestBasePageDeclaration{"));
		assertTrue(source.contains("private String SignIn = new String(resources.getString(\"SignIn\"));"));
		assertTrue(source.contains("ResourceBundle.getBundle(\"odesk.LoginPage\",Locale.getDefault());"));
		// isUserNameDisplayed must come before isRememberDisplayed, or substring throws; the cut
		// keeps the check to the text field's method.
		String userNameDisplayed = source.substring(source.indexOf("isUserNameDisplayed"), source.indexOf("isRememberDisplayed"));
		assertTrue(userNameDisplayed.contains("return(element.isDisplayed());"));
		// The Table Search row is expected to find its rows by the class name held in its Css
		// column.
		assertTrue(source.contains("driver.findElements(By.className(\"resultRow\"));"));
		assertTrue(source.contains("if(liElement.getText().contains(searchString)) {"));
		assertFalse(source.contains("return liElement;"));
		// each line's parentheses close, and only the last brace closes the class
		int depth = 0;
		// From the class line on, each line must balance its parentheses, and braces may drop to
		// depth 0 only on the closing line: the class brace gives 1, a method opens to 2 and
		// closes back to 1.
		String body = source.substring(source.indexOf("public class LoginPage"));
		for (String line : body.split("\n")) {
			assertEquals(line.chars().filter(c -> c == '(').count(), line.chars().filter(c -> c == ')').count(), line);
			for (char c : line.toCharArray()) {
				depth += (c == '{') ? 1 : (c == '}') ? -1 : 0;
				assertTrue(depth > 0 || c != '}' || line.startsWith("}//LoginPage"), line);
			}
		}
		assertEquals(depth, 0);
		assertTrue(source.contains("public void clickSignInButton(){"));
		assertTrue(source.contains("public void enterUserNameText(String text){"));
		assertTrue(source.contains("public void clickRememberChechBox(){"));
		assertTrue(source.contains("public void searchResults(String search){"));
		assertTrue(source.contains("public void clickHelpGetStarted(){"));
		assertTrue(source.contains("public void clickHomeGetStartedURL(){"));
		// The String type row yields no displayed check.
		assertFalse(source.contains("isHeadingDisplayed"));
		// The Home locator read must appear before the first generated method.
		assertTrue(source.indexOf("getString(\"Home\")") < source.indexOf("clickSignInButton"));
		String props = properties.getText();
		assertTrue(props.contains("SignIn=//button[@id='signin']"));
		assertTrue(props.contains("UserName=input#user"));
		assertTrue(props.contains("Help=helpLink"));
		assertTrue(props.contains("Results=//table[@id='results']"));
		// Table Search keeps its Xpath column in the properties, not the Css one.
		assertFalse(props.contains("Results=resultRow"));

		Path dir = Files.createTempDirectory("otest-page");
		// The class and properties go to two folders, here the same one, and each file must hold
		// its pane's text.
		factory.createNewPage(dir + File.separator, dir + File.separator, source, props, "LoginPage");
		assertEquals(read(dir.resolve("LoginPage.java")).trim(), source.trim());
		assertEquals(read(dir.resolve("LoginPage.properties")).trim(), props.trim());
	}

	/**
	 * Lays a table out as oTestSpreadSheetFactory.getTableArray reads it: the label at column 0
	 * row 0, the data from column 1 row 1, and the label again one column right of and one row
	 * below the last cell. For LOGIN_PAGE, 8 rows of 5, the closing label lands at column 6 row 9,
	 * giving back an 8 by 5 array.
	 */
	private static void table(WritableSheet sheet, String label, String[][] rows) throws Exception
	{
		sheet.addCell(new Label(0, 0, label));
		for (int row = 0; row < rows.length; row++) {
			for (int col = 0; col < rows[row].length; col++) {
				sheet.addCell(new Label(col + 1, row + 1, rows[row][col]));
			}
		}
		// The width comes from the first row, so all rows are taken to be that wide.
		sheet.addCell(new Label(rows[0].length + 1, rows.length + 1, label));
	}

	@Test
	public void selfTestWritesThePagesMarkedToRenderFromTheWorkBook() throws Exception
	{
		// at webPageXLS, pagesWorkSheet and pagesTableLabel of application/oTestWebPageTemplateFactory.properties
		Path workBook = Paths.get("resources/oTestWebPages.xls");
		Files.createDirectories(workBook.getParent());
		WritableWorkbook book = Workbook.createWorkbook(workBook.toFile());
		// Each page row holds the page name, a yes or no render flag and the label of the table
		// declaring its elements, on the sheet named after the page.
		table(book.createSheet("Pages", 0), "pages", new String[][] {
			{ "LoginPage", "yes", "loginElements" },
			{ "SkippedPage", "no", "skippedElements" } });
		table(book.createSheet("LoginPage", 1), "loginElements", LOGIN_PAGE);
		table(book.createSheet("SkippedPage", 2), "skippedElements", new String[][] { { "SkippedPage", "Page Name", "", "", "" } });
		// The work book must be written and closed before main reads it.
		book.write();
		book.close();

		// main is expected to render only LoginPage, the page marked yes, into test-output/pages.
		oTestWebPageTemplateFactory.Test.main(new String[0]);
		String source = read(Paths.get("test-output/pages/LoginPage.java"));
		assertTrue(source.contains("public void clickSignInButton(){"));
		assertTrue(read(Paths.get("test-output/pages/LoginPage.properties")).contains("Help=helpLink"));
		assertFalse(Files.exists(Paths.get("test-output/pages/SkippedPage.java")));
	}

	private static String generateTest(String fileName, boolean all) throws Exception
	{
		// The package folder and resources/tests must exist first; the last test shows that
		// without the package folder nothing is written.
		Files.createDirectories(Paths.get("src/com/test/visitor"));
		Files.createDirectories(Paths.get("resources/tests"));
		build(new oTestTestNGTestTemplateFactory(fileName, "visitor"), fileName, all);
		return read(Paths.get("src/com/test/visitor/" + fileName + ".java"));
	}

	private static void build(oTestTestNGTestTemplateFactory factory, String fileName, boolean all)
	{
		// One flag turns each optional part on or off together; searchTest is the generated test
		// method.
		factory.buildTestFileInformation(fileName, "visitor", all, "searchTest", all, all, all);
		factory.buildBeforeSuite(all);
		factory.buildBeforeTest();
		factory.buildBeforeClass();
		factory.buildBeforeMethod();
		factory.buildAfterMethod();
		factory.buildAfterClass();
		factory.buildAfterTest();
		factory.buildAfterSuite();
		factory.buildDataProvider(all);
		factory.buildPropertiesFileInformation(fileName, "data/visitor.xls", "visitorSheet", "visitorTable");
		factory.flushAndCloseNewTestFile(fileName);
	}

	@Test
	public void testNGTemplateWritesTheTestAndItsProperties() throws Exception
	{
		// With every option on, both listeners are enabled, the test takes the data-provider
		// columns and calls getHipChatAccess and sendSMS.
		String source = generateTest("visitorSiteTest", true);
		assertTrue(source.contains("package com.test.visitor;"));
		assertTrue(source.contains("public class visitorSiteTest{"));
		assertTrue(source.contains("@Listeners({ com.selenium.listners.oTestReportFactoryListner.class,com.selenium.listners.oTestTestNGTestListener.class})"));
		assertTrue(source.contains("public void searchTest(String testCount, String runTest, String browser, String platform, String version, String remote,"));
		assertTrue(source.contains("String description,String xlFile, String xlSheet, String xlTable) {"));
		assertTrue(source.contains("oTestWebDriver.getHipChatAccess().sendMessage(\"searchTest Passed\");"));
		assertTrue(source.contains("oTestWebDriver.sendSMS(\"searchTestpassed\");"));
		assertTrue(source.trim().endsWith("}//visitorSiteTest"));
		String properties = read(Paths.get("resources/tests/visitorSiteTest.properties"));
		assertTrue(properties.contains("testRunXLS.visitorSiteTest=data/visitor.xls"));
		assertTrue(properties.contains("testRunWorkSheet.visitorSiteTest=visitorSheet"));
		assertTrue(properties.contains("testRunTableLabel.visitorSiteTest=visitorTable"));
		assertTrue(source.contains("resources = ResourceBundle.getBundle(\"tests.visitorSiteTest\",Locale.getDefault());"));
		assertTrue(source.contains("resources.getString(\"testRunXLS.\"+getClass().getSimpleName())"));
		assertTrue(source.contains("@Test(enabled=true, dataProvider = \"oTestDataProvider\""));

		// With every option off, the report listener is commented out and the test declares the
		// columns as empty locals instead of parameters.
		String plain = generateTest("plainTest", false);
		assertTrue(plain.contains("@Listeners({ /*com.selenium.listners.oTestReportFactoryListner.class ,*/com.selenium.listners.oTestTestNGTestListener.class})"));
		assertTrue(plain.contains("public void searchTest(){"));
		assertFalse(plain.contains("getHipChatAccess"));
		assertFalse(plain.contains("sendSMS"));
		assertFalse(plain.contains("dataProvider = \"oTestDataProvider\""));
		assertTrue(plain.contains("String runTest = \"\", browser = \"\", platform = \"\", version = \"\", remote = \"\", oDeskURL = \"\";"));

		// a package folder that does not exist: nothing is written, and no build step fails
		build(new oTestTestNGTestTemplateFactory("lostTest", "noSuchPackage"), "lostTest", true);
		assertFalse(Files.exists(Paths.get("resources/tests/lostTest.properties")));
	}
}
