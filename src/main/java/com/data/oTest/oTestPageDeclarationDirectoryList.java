package com.data.oTest;

import java.nio.file.Path;

/**
 * oTestPageDeclarationDirectoryList
 * <p>
 * One folder of page declarations found by oTestFindAllPageDeclarationPages:
 * the folder's name and the page files in it.
 * </p>
 */
public class oTestPageDeclarationDirectoryList {

	private static final int MAX_PAGES = 256;
	private String directoryName = null;
	private int count = 0;
	// page file names, e.g. loginPage.java
	public String pages[] = new String[MAX_PAGES];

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
	 * Adds a page file of this folder
	 * @param file The page file
	 */
	public void addFile(Path file)
	{
		if(count < MAX_PAGES)
		{
			pages[count++] = new String(file.getFileName().toString());
		}
	}
}
