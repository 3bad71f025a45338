package com.data.oTest;

import java.nio.file.Path;

/**
 * oTestTestNGDirectoryList
 * <p>
 * One folder of TestNG tests found by oTestFindAllTestNGTests: the folder's
 * name, the test files in it and the class that runs each test.
 * </p>
 */
public class oTestTestNGDirectoryList {

	private static final int MAX_TESTS = 256;
	private String directoryName = null;
	private int count = 0;
	// test file names, e.g. visitorSiteTest.java
	public String tests[] = new String[MAX_TESTS];
	// class to run for tests[x], e.g. com.test.visitor.visitorSiteTest
	public String testClass[] = new String[MAX_TESTS];

	/**
	 * Sets the folder this list stands for
	 * @param dir The folder
	 */
	public void setDirectoryName(Path dir)
	{
		directoryName = new String(dir.getFileName().toString());
	}

	/**
	 * @return The name of the folder
	 */
	public String getDirectoryName()
	{
		return directoryName;
	}

	/**
	 * Adds a test file of this folder and the class that runs it
	 * @param file The test file
	 */
	public void addFile(Path file)
	{
		if(count < MAX_TESTS)
		{
			String name = new String(file.getFileName().toString());
			String className = name.replaceAll("\\.java$|\\.class$", "");
			// the package is the folders below src, e.g. src/com/test/a
			for(Path parent = file.getParent(); parent != null && parent.getFileName() != null
					&& !parent.getFileName().toString().equals("src"); parent = parent.getParent())
			{
				className = parent.getFileName().toString() + "." + className;
			}
			tests[count] = name;
			testClass[count] = className;
			count++;
		}
	}
}
