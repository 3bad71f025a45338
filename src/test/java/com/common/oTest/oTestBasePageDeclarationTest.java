/*
 * Exercises a subclass of oTestBasePageDeclaration in a headless Chromium against static HTML
 * pages written to a temporary folder. openBrowser writes the pages once and builds one SamplePage
 * whose bundle maps each key to a locator, with an optional key plus Type entry naming the locator
 * kind. loadSample reloads the sample page before every test, so no test depends on where another
 * left the browser. Each test checks page methods against the fixed page content.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class oTestBasePageDeclarationTest {

	/** A page object as the generated page classes are: a subclass with its bundle of locators */
	static class SamplePage extends oTestBasePageDeclaration {
		SamplePage(WebDriver driver, ResourceBundle bundle)
		{
			super(driver, bundle);
		}
	}

	/**
	 * One browser and one page object serve all tests of the class.
	 */
	private WebDriver driver;
	private SamplePage page;
	private String sampleURL;

	@BeforeClass
	public void openBrowser() throws Exception
	{
		// The three pages share one folder because the sample page links to second.html and
		// child.html by relative name.
		Path dir = Files.createTempDirectory("otest-pages");
		// Each element serves one test; laterAlertButton raises its alert 2500 ms after the click
		// and removeButton deletes the paragraph 3000 ms after it, so the waits under test have to
		// poll.
		sampleURL = TestSupport.write(dir.resolve("sample.html"), "<html><head><title>Sample Page</title></head><body>"
				+ "<h1 id='head' class='big'>Welcome to oTest</h1>"
				+ "<form><input name='user' id='user'/></form>"
				+ "<a id='more' href='second.html'>More details here</a>"
				+ "<a id='child' href='child.html' target='_blank'>Open child</a>"
				+ "<table id='t'><tr><td>alpha</td><td>beta gamma</td></tr><tr><td>delta</td></tr></table>"
				+ "<button id='alertButton' onclick=\"alert('hi')\">Alert</button>"
				+ "<button id='laterAlertButton' onclick=\"setTimeout(function(){alert('later')},2500)\">Later alert</button>"
				+ "<span class='item'>one</span><span class='item'>two</span>"
				+ "<p id='gone'>Soon gone</p><button id='removeButton' onclick=\"setTimeout(function(){document.getElementById('gone').remove()},3000)\">Remove</button>"
				+ "</body></html>");
		TestSupport.write(dir.resolve("second.html"), "<html><head><title>Second Page</title></head><body>Second</body></html>");
		TestSupport.write(dir.resolve("child.html"), "<html><head><title>Child</title></head><body>Child window text</body></html>");
		driver = TestSupport.chrome();
		// The test expects noType, which has no noTypeType entry, to be read as an XPath, and
		// moreLink to carry its kind as a link= prefix in the value instead; textItem3 is the only
		// text item absent from the page.
		page = new SamplePage(driver, TestSupport.bundle(
				"byXpath=//h1\nbyXpathType=xpath\n"
				+ "byCss=h1.big\nbyCssType=css\n"
				+ "byClass=big\nbyClassType=class\n"
				+ "byId=head\nbyIdType=id\n"
				+ "byLinkText=More details here\nbyLinkTextType=linkText\n"
				+ "moreLink=link=More details here\n"
				+ "byTagName=h1\nbyTagNameType=tagName\n"
				+ "byPartialLinkText=details\nbyPartialLinkTextType=partialLinkText\n"
				+ "byName=user\nbyNameType=name\n"
				+ "noType=//h1\n"
				+ "items=item\nitemsType=class\n"
				+ "rows=//table[@id='t']//tr\nrowsType=xpath\n"
				+ "gone=//p[@id='gone']\ngoneType=xpath\n"
				+ "itemWithText=//span[text()='value']\nitemWithTextType=xpath\n"
				+ "numberTextItemsToValidate=3\n"
				+ "textItem1=Welcome to oTest\ntextItem2=More details\ntextItem3=Not on this page\n"));
	}

	@AfterClass(alwaysRun = true)
	public void closeBrowser()
	{
		if (driver != null) {
			driver.quit();
		}
	}

	@BeforeMethod
	public void loadSample()
	{
		driver.get(sampleURL);
	}

	@Test
	public void findElementByEachLocatorType()
	{
		// All six keys point at the same h1, so each must come back with id head.
		String[] headKeys = { "byXpath", "byCss", "byClass", "byId", "byTagName", "noType" };
		for (String key : headKeys) {
			WebElement element = page.findElement(key);
			assertNotNull(element, key);
			assertEquals(element.getAttribute("id"), "head", key);
		}
		assertEquals(page.findElement("byLinkText").getAttribute("id"), "more");
		assertEquals(page.findElement("byPartialLinkText").getAttribute("id"), "more");
		assertEquals(page.findElement("byName").getAttribute("id"), "user");
		// An unknown key is expected to give null, not an exception.
		assertNull(page.findElement("notInTheBundle"));
	}

	@Test
	public void findElementsAndSetValue()
	{
		List<WebElement> items = page.findElements("items");
		assertEquals(items.size(), 2);
		// The locator holds the word value, which the call is expected to replace with two, so the
		// span whose text is two is found.
		assertEquals(page.findElementAndSetValue("itemWithText", "two").getText(), "two");
		assertNull(page.findElements("notInTheBundle"));
	}

	@Test
	public void validateTextItemsCountsTheMissingOnes()
	{
		// Of the three text items only Not on this page is missing, so the count is 1.
		assertEquals(page.validateTextItems(), 1);
	}

	@Test
	public void verifyFoundPagePassesOnTheRightPageAndThrowsOnAnother()
	{
		page.verifyFoundPage(2, "sample.html");
		page.verifyFoundPage(2, "sample.html", "not found");
		page.verifyFoundPageByURL(2, "sample.html");
		page.verifyFoundPageByURL(2, "sample.html", "verifyTest");
		page.verifyFoundPageByTitle(2, "Sample Page");
		page.verifyFoundPageByRegexURL(2, "sam.le\\.html$", "verifyTest");
		page.verifyFoundPageBySource(2, "Welcome to oTest");
		page.verifyFoundPageBySource(2, "Welcome to oTest", "sample");

		// A page that is not shown must end in a TimeoutException rather than a false result.
		assertThrows(TimeoutException.class, () -> page.verifyFoundPage(1, "second.html"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPage(1, "second.html", "not found"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPageByURL(1, "second.html"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPageByURL(1, "second.html", "verifyTest"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPageByTitle(1, "Second Page"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPageByRegexURL(1, "^second", "verifyTest"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPageBySource(1, "Second"));
		assertThrows(TimeoutException.class, () -> page.verifyFoundPageBySource(1, "Second", "second"));
	}

	@Test
	public void verifyTableContentContainsOrExact()
	{
		List<WebElement> rows = page.findElements("rows");
		// CONTAINS matches a part of a cell, so gamma finds beta gamma; EXACT needs the whole cell
		// text, so beta alone fails.
		assertTrue(page.verifyTableContent("gamma", rows, "td", "CONTAINS"));
		assertFalse(page.verifyTableContent("zeta", rows, "td", "CONTAINS"));
		assertTrue(page.verifyTableContent("beta gamma", rows, "td", "EXACT"));
		assertFalse(page.verifyTableContent("beta", rows, "td", "EXACT"));
	}

	@Test
	public void byLocatorPrefixesThroughIsElementPresentAndClickOn()
	{
		// isElementPresent takes a raw locator: prefixes pick the kind, a bare //h1 is expected to
		// act as an XPath and a bare head as an id.
		assertTrue(page.isElementPresent("//h1"));
		assertTrue(page.isElementPresent("css=h1.big"));
		assertTrue(page.isElementPresent("name=user"));
		assertTrue(page.isElementPresent("link=More details here"));
		assertTrue(page.isElementPresent("id=head"));
		assertTrue(page.isElementPresent("head"));
		assertFalse(page.isElementPresent("id=notOnThePage"));
		page.timeout = 1;
		// clickOn looks moreLink up in the bundle; the title check then shows the browser reached
		// the second page.
		page.clickOn("moreLink");
		page.verifyFoundPageByTitle(5, "Second Page");
	}

	@Test
	public void handleChildWindowChecksTheChildAndReturnsToTheParent()
	{
		page.findElement("byPartialLinkText");
		driver.findElement(org.openqa.selenium.By.id("child")).click();
		// The child window opened by the target _blank link must show the text and URL, and
		// afterwards only the parent window is expected to remain, in focus.
		assertTrue(page.handleChildWindow(5, "Child window text", "child.html"));
		assertEquals(driver.getWindowHandles().size(), 1);
		assertEquals(driver.getTitle(), "Sample Page");
	}

	@Test
	public void acceptAlertWithAndWithoutAnAlert()
	{
		// No alert is open, so false; after one is accepted none is left, so the next call is
		// false again.
		assertFalse(page.acceptAlert(1));
		driver.findElement(org.openqa.selenium.By.id("alertButton")).click();
		assertTrue(page.acceptAlert(1));
		assertFalse(page.acceptAlert(1));
		driver.findElement(org.openqa.selenium.By.id("laterAlertButton")).click();
		// A limit of 5 is expected to outlast the 2500 ms delay of this alert.
		assertTrue(page.acceptAlert(5));
	}

	@Test
	public void waitForElementNotPresentWaitsWhileTheElementIsThere()
	{
		driver.findElement(org.openqa.selenium.By.id("removeButton")).click();
		// The paragraph goes 3000 ms after the click, within the limit of 20.
		assertTrue(page.waitForElementNotPresent("gone", 20));
	}
}
