/*
 * Walks src/com/test under the working directory with the platform separator, following links, and
 * records one entry per folder listing the files directly in it. The FileVisitor callbacks share
 * the open entry, a stack of enclosing entries and the result list. A folder is filed when its
 * first subfolder is entered or when the folder is left. After walkTree, lookups find a test by
 * folder name and return either its class value or the folder; before a walk they return null.
 */
package com.common.oTest;

import com.data.oTest.oTestTestNGDirectoryList;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumSet;

public final class oTestFindAllTestNGTests implements FileVisitor {

private Path searchThisFile;
private ArrayList<oTestTestNGDirectoryList> directoryList = new ArrayList<oTestTestNGDirectoryList>();
private oTestTestNGDirectoryList currentDirectory = null;
// the entries of the folders that hold the one being walked
private ArrayDeque<oTestTestNGDirectoryList> parents = new ArrayDeque<oTestTestNGDirectoryList>();
static final ClassLoader loader = oTestFindAllTestNGTests.class.getClassLoader();
	
	
	public oTestFindAllTestNGTests()
	{
		
		
	}
	
	
	/**
	 * Files the enclosing entry once but pushes it every time, so each postVisitDirectory can pop
	 * it back; a parent therefore precedes its children in the list.
	 */
	@Override
	public FileVisitResult preVisitDirectory(Object fileInDir,
			BasicFileAttributes attrs) throws IOException {
		
			if(currentDirectory != null)
			{
				if(!directoryList.contains(currentDirectory))
				{
					directoryList.add(currentDirectory);
				}
				parents.push(currentDirectory);
			}
			
			System.out.println("directory to be visited next "+fileInDir);
			currentDirectory = new oTestTestNGDirectoryList();
			currentDirectory.setDirectoryName((Path) fileInDir);	
		
		return FileVisitResult.CONTINUE;
	}
	
	/**
	 * Scans entries in list order for the folder named parent. The first slot whose tests value
	 * equals testToRun returns the testClass value at the same index, so the two arrays are read
	 * as parallel. Null slots are skipped, and no match gives null.
	 */
	public String returnTestFor(String testToRun, String parent)
	{
		int listcnt = directoryList.size();
		for(int cnt = 0; cnt <listcnt;cnt++)
		{
			oTestTestNGDirectoryList list = directoryList.get(cnt);
			
			if((list != null) && (list.getDirectoryName().equals(parent)))
			{
				for(int x=0;x<list.tests.length;x++)
				{
						if(list.tests[x] != null)
						{
							if(list.tests[x].equals(testToRun))
							{
								return list.testClass[x];
							}
						}
				}
				
			}
			
		}//for
		
		
		return null;
	}
	
	/**
	 * Same scan as above, but a match returns the folder name, confirming that the test sits
	 * directly in that folder.
	 */
	public String returnTestDirectoryFor(String testToRun, String directory)
	{
		int listcnt = directoryList.size();
		for(int cnt = 0; cnt <listcnt;cnt++)
		{
			oTestTestNGDirectoryList list = directoryList.get(cnt);
			
			if((list != null) && (list.getDirectoryName().equals(directory)))
			{
				for(int x=0;x<list.tests.length;x++)
				{
						if(list.tests[x] != null)
						{
							if(list.tests[x].equals(testToRun))
							{
								return list.getDirectoryName();
							}
						}
				}
				
			}
			
		}//for
		
		
		return null;
	}

	 
	/**
	 * Relies on preVisitDirectory having already opened the entry for the folder that holds this
	 * file.
	 */
	@Override
	public FileVisitResult visitFile(Object file, BasicFileAttributes attrs)
			throws IOException { 
		
		search((Path) file);
		currentDirectory.addFile((Path) file);
		return FileVisitResult.CONTINUE;
	}

	/**
	 * Unreadable files, including link cycles met while following links, are printed and skipped.
	 */
	@Override
	public FileVisitResult visitFileFailed(Object file, IOException exc)
			throws IOException {

		System.out.println(file);
		return FileVisitResult.CONTINUE;
	}

	/**
	 * Files any folder not yet listed, such as a leaf, then restores the enclosing entry; after
	 * the root it becomes null.
	 */
	@Override
	public FileVisitResult postVisitDirectory(Object dir, IOException exc)
			throws IOException {
		System.out.println("finished with "+dir);
		if(currentDirectory != null && !directoryList.contains(currentDirectory))
		{
			directoryList.add(currentDirectory);
		}
		currentDirectory = parents.poll();
		return FileVisitResult.CONTINUE;
	}
	
	/**
	 * Prints only; the false result is not used.
	 */
	public  boolean search(Path file) throws IOException {
        // reports every visited file
        	file.getFileName();
        	System.out.println("Test Found: "+file.getFileName());
        return false;
    }
	
	public void walkTree()
	{
        loader.getResource("featureFlagReleaseNightTest.class");
        
        try
        {
        	File dir = new File(".");
            // File.separator builds the path correctly on any platform.
            Path digThisDirectory = Paths.get(dir.getCanonicalPath()+File.separator+"src"+File.separator+"com"+File.separator+"test");
            EnumSet<FileVisitOption> opts = EnumSet.of(FileVisitOption.FOLLOW_LINKS );
            //recursively visit every file and folder under the test sources
            Files.walkFileTree(digThisDirectory, opts, Integer.MAX_VALUE, this);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
	}
	
	public void searchThis(Path searchedFile)
	{
		searchThisFile= searchedFile;
	}
	
	/**
	 * The list is returned as is, not copied; another walk on this instance appends to it.
	 */
	public ArrayList<oTestTestNGDirectoryList> returnResults()
	{	
		return directoryList;
	}
	
	public void listAllInfo()
	{
		int listcnt = directoryList.size();
		for(int cnt = 0; cnt <listcnt;cnt++)
		{
			oTestTestNGDirectoryList list = directoryList.get(cnt);
			
			if(list != null)
			{
				System.out.println("Directory: "+list.getDirectoryName());
				for(int x=0;x<list.tests.length;x++)
				{
						if(list.tests[x] != null)
						{
							System.out.println("    Tests: "+list.tests[x]);
						}
				}
				
			}
			
		}
		
	}
	
	public static class Test
	{
		public static void main(String args[]) throws IOException
		{
			oTestFindAllTestNGTests digDirectoryHelper = new oTestFindAllTestNGTests();
            Path searchMe = Paths.get("visitorSiteTest.java");
            
            digDirectoryHelper.searchThis(searchMe);
            digDirectoryHelper.walkTree();
            System.out.println("===============================================================");
            digDirectoryHelper.listAllInfo();	
		}
	}
	
	


	
}
