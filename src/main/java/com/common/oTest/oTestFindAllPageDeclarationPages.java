/*
 * Walks every file and folder under src/com/test below the working directory, following links, and
 * records one entry per folder: its name and the files directly inside it. The FileVisitor
 * callbacks share the open entry, a stack of enclosing entries and the result list. Entering a
 * folder files the enclosing entry and opens a new one, each file goes into the open entry, and
 * leaving a folder files it and restores its parent. Call walkTree before the lookup or listing
 * methods; until then they find nothing.
 */
package com.common.oTest;

import com.data.oTest.oTestPageDeclarationDirectoryList;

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

public final class oTestFindAllPageDeclarationPages implements FileVisitor {

private Path searchThisFile;
private ArrayList<oTestPageDeclarationDirectoryList> directoryList = new ArrayList<oTestPageDeclarationDirectoryList>();
private oTestPageDeclarationDirectoryList currentDirectory = null;
// the entries of the folders that hold the one being walked
private ArrayDeque<oTestPageDeclarationDirectoryList> parents = new ArrayDeque<oTestPageDeclarationDirectoryList>();
static final ClassLoader loader = oTestFindAllPageDeclarationPages.class.getClassLoader();
private String osName = new String(System.getProperty("os.name"));	
	
	public oTestFindAllPageDeclarationPages()
	{
		
		
	}
	
	
	/**
	 * A folder is filed when its first subfolder is entered, so it appears before its children;
	 * for root/a the order is root, then a. The contains check keeps a folder with several
	 * subfolders from being listed once per subfolder, while the push runs every time so each
	 * postVisitDirectory has a parent to pop.
	 */
	@Override
	public FileVisitResult preVisitDirectory(Object fileInDir,
			BasicFileAttributes attrs) throws IOException {
		
			// Null only when the walk's root is entered.
			if(currentDirectory != null)
			{
				if(!directoryList.contains(currentDirectory))
				{
					directoryList.add(currentDirectory);
				}
				parents.push(currentDirectory);
			}
			
			System.out.println("directory to be visited next "+fileInDir);
			currentDirectory = new oTestPageDeclarationDirectoryList();
			currentDirectory.setDirectoryName((Path) fileInDir);	
		
		return FileVisitResult.CONTINUE;
	}
	
	/**
	 * Scans entries in list order for a folder named parent that holds page and returns the
	 * matching name, which equals page, or null if there is none; null slots in pages are skipped.
	 */
	public String returnPageDeclarationFor(String page, String parent)
	{
		int listcnt = directoryList.size();
		for(int cnt = 0; cnt <listcnt;cnt++)
		{
			oTestPageDeclarationDirectoryList list = directoryList.get(cnt);
			
			if((list != null) && (list.getDirectoryName().equals(parent)))
			{
				for(int x=0;x<list.pages.length;x++)
				{
						if(list.pages[x] != null)
						{
							if(list.pages[x].equals(page))
							{
								return list.pages[x];
							}
						}
				}
				
			}
			
		}//for
		
		
		return null;
	}
	
	/**
	 * Same scan as above, but a match returns the folder's name, confirming that page lies
	 * directly in that folder.
	 */
	public String returnTestDirectoryFor(String page, String directory)
	{
		int listcnt = directoryList.size();
		for(int cnt = 0; cnt <listcnt;cnt++)
		{
			oTestPageDeclarationDirectoryList list = directoryList.get(cnt);
			
			if((list != null) && (list.getDirectoryName().equals(directory)))
			{
				for(int x=0;x<list.pages.length;x++)
				{
						if(list.pages[x] != null)
						{
							if(list.pages[x].equals(page))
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
	 * The file joins the entry opened by the latest preVisitDirectory, so a file in root/a goes to
	 * a's entry, not root's.
	 */
	@Override
	public FileVisitResult visitFile(Object file, BasicFileAttributes attrs)
			throws IOException { 
		
		search((Path) file);
		currentDirectory.addFile((Path) file);
		return FileVisitResult.CONTINUE;
	}

	/**
	 * An unreadable file is printed and left out of the results, and the walk continues.
	 */
	@Override
	public FileVisitResult visitFileFailed(Object file, IOException exc)
			throws IOException {

		System.out.println(file);
		return FileVisitResult.CONTINUE;
	}

	/**
	 * Leaf folders are filed here, since no subfolder filed them earlier. After the root finishes,
	 * poll returns null, leaving currentDirectory as it was before the walk.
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
	 * Output only; visitFile ignores the false result.
	 */
	public  boolean search(Path file) throws IOException {
        // reports every visited file
        	file.getFileName();
        	System.out.println("Page Declaration Found: "+file.getFileName());
        return false;
    }
	
	public void walkTree()
	{
        loader.getResource("featureFlagReleaseNightTest.class");
        
        try
        {
        	File dir = new File(".");
            Path digThisDirectory;
            // Any os.name containing "Windows" gets backslash separators; every other system gets
            // forward slashes.
            if(osName.contains("Windows"))
            {
            	 digThisDirectory = Paths.get(dir.getCanonicalPath()+"\\src\\com\\test");
            }
            else
            {
            	 digThisDirectory = Paths.get(dir.getCanonicalPath()+"/src/com/test");
            }
            // Depth is unlimited, and a link cycle reached by following links is reported through
            // visitFileFailed rather than walked again.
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
	 * Returns the live list the walk fills, not a copy, so a second walkTree on this instance
	 * appends to what the caller already holds.
	 */
	public ArrayList<oTestPageDeclarationDirectoryList> returnResults()
	{	
		return directoryList;
	}
	
	public void listAllInfo()
	{
		int listcnt = directoryList.size();
		for(int cnt = 0; cnt <listcnt;cnt++)
		{
			oTestPageDeclarationDirectoryList list = directoryList.get(cnt);
			
			if(list != null)
			{
				System.out.println("Directory: "+list.getDirectoryName());
				for(int x=0;x<list.pages.length;x++)
				{
						if(list.pages[x] != null)
						{
							System.out.println("    Pages: "+list.pages[x]);
						}
				}
				
			}
			
		}
		
	}
	
	public static class Test
	{
		public static void main(String args[]) throws IOException
		{
			oTestFindAllPageDeclarationPages digDirectoryHelper = new oTestFindAllPageDeclarationPages();
            Path searchMe = Paths.get("visitorSiteTest.java");
            
            digDirectoryHelper.searchThis(searchMe);
            digDirectoryHelper.walkTree();
            System.out.println("===============================================================");
            digDirectoryHelper.listAllInfo();	
		}
	}
	
	


	
}
