/*
 * Runs oTestFindAllTestNGTests and oTestFindAllPageDeclarationPages over files that makeTree
 * writes before any test. The last test then feeds one of each its FileVisitor callbacks by hand,
 * so that a folder's file arrives after its subfolder has been left. Lookups take a file name and
 * the name of the folder holding it.
 */
package com.common.oTest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** The walkers of the test and page trees under src/com/test of the working folder */
public class oTestFindersTest {

	@BeforeClass
	public void makeTree() throws Exception
	{
		// Two folders, visitor with two files and jobs with one, give the lookups below their
		// data.
		TestSupport.write(Paths.get("src/com/test/visitor/visitorSiteTest.java"), "class visitorSiteTest {}");
		TestSupport.write(Paths.get("src/com/test/visitor/loginPage.java"), "class loginPage {}");
		TestSupport.write(Paths.get("src/com/test/jobs/jobPostingTest.java"), "class jobPostingTest {}");
	}

	@Test
	public void findAllTestNGTestsAnswersForATestInItsFolder() throws Exception
	{
		oTestFindAllTestNGTests finder = new oTestFindAllTestNGTests();
		finder.walkTree();
		// The class name is the folders below src joined with dots, so src/com/test/visitor gives
		// com.test.visitor.visitorSiteTest.
		assertEquals(finder.returnTestFor("visitorSiteTest.java", "visitor"), "com.test.visitor.visitorSiteTest");
		assertEquals(finder.returnTestFor("jobPostingTest.java", "jobs"), "com.test.jobs.jobPostingTest");
		// A file looked up in a folder other than its own gives null.
		assertNull(finder.returnTestFor("visitorSiteTest.java", "jobs"));
		assertEquals(finder.returnTestDirectoryFor("jobPostingTest.java", "jobs"), "jobs");
		assertNull(finder.returnTestDirectoryFor("missingTest.java", "jobs"));

		// main prints a listing of each folder and its files, captured here from standard output.
		String listing = TestSupport.output(() -> oTestFindAllTestNGTests.Test.main(new String[0]));
		assertTrue(listing.contains("Directory: visitor"));
		assertTrue(listing.contains("    Tests: jobPostingTest.java"));
	}

	@Test
	public void findAllPageDeclarationPagesAnswersForAPageInItsFolder() throws Exception
	{
		oTestFindAllPageDeclarationPages finder = new oTestFindAllPageDeclarationPages();
		finder.walkTree();
		assertEquals(finder.returnPageDeclarationFor("loginPage.java", "visitor"), "loginPage.java");
		assertNull(finder.returnPageDeclarationFor("loginPage.java", "jobs"));
		assertEquals(finder.returnTestDirectoryFor("loginPage.java", "visitor"), "visitor");
		assertNull(finder.returnTestDirectoryFor("missingPage.java", "visitor"));

		String listing = TestSupport.output(() -> oTestFindAllPageDeclarationPages.Test.main(new String[0]));
		assertTrue(listing.contains("Directory: visitor"));
		assertTrue(listing.contains("    Pages: loginPage.java"));
	}

	/** Walks src/com/test as Files.walkFileTree does when a file of the folder comes after its subfolder */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void walkFileAfterFolder(FileVisitor finder) throws Exception
	{
		// No file is touched: the paths are only names and the attributes are null, so
		// suiteTest.java need not exist.
		Path top = Paths.get("src/com/test");
		Path visitor = top.resolve("visitor");
		finder.preVisitDirectory(top, null);
		finder.preVisitDirectory(visitor, null);
		finder.visitFile(visitor.resolve("visitorSiteTest.java"), null);
		finder.postVisitDirectory(visitor, null);
		finder.visitFile(top.resolve("suiteTest.java"), null);
		finder.postVisitDirectory(top, null);
	}

	@Test
	public void findersKeepAFileThatComesAfterASubfolderInItsFolder() throws Exception
	{
		oTestFindAllTestNGTests tests = new oTestFindAllTestNGTests();
		walkFileAfterFolder(tests);
		// suiteTest.java sits in test, whose folders below src are com and test, hence
		// com.test.suiteTest; the two results are one list for test and one for visitor.
		assertEquals(tests.returnTestFor("suiteTest.java", "test"), "com.test.suiteTest");
		assertEquals(tests.returnResults().size(), 2);

		oTestFindAllPageDeclarationPages pages = new oTestFindAllPageDeclarationPages();
		walkFileAfterFolder(pages);
		assertEquals(pages.returnPageDeclarationFor("suiteTest.java", "test"), "suiteTest.java");
		assertEquals(pages.returnResults().size(), 2);
	}
}
