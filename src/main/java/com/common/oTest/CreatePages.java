/*
 * Builds thumbnails no larger than 80×80 for four screenshots in resources/oDeskScreenSnaps under
 * the working directory and writes each one next to its source with a "TN-" prefix. It then reads
 * the thumbnails back and returns them as Swing icons in a fixed order: visitor site, login,
 * computer authorization, job postings. The static method works on its own, and the constructor
 * only resets the shared static list.
 */
package com.common.oTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import net.coobird.thumbnailator.Thumbnails;

class CreatePages {
	private static final int NUMBER_OF_PAGES = 4;
	private static String visitorSite = "visitorSiteLandingPage.png";
	private static String loginPage = "loginPage.png";
	private static String nextPage = "next.PNG";
	private static String backPage = "backPage.PNG";
	private static String securityAutherizationPage = "ComputerAuthorization.png";
	private static String JobPostingPage = "JobPostingsPage.png";
	/**
	 * Shared by all callers; each createPageIconList call assigns a new list, so a list returned
	 * earlier is not changed by later calls.
	 */
	private static List<ImageIcon> iconList = null;	
		
	
	public CreatePages()
	{
		iconList = new ArrayList<ImageIcon>();
		
	}
		
	public static List<ImageIcon> createPageIconList() throws MalformedURLException, IOException
	{
			      
		// Paths start from the canonical working directory, so the images are found only when the
		// program is started from the folder that holds resources.
		File x = new File(".");		
		String snapsDirectory = new String(File.separator+"resources"+File.separator+"oDeskScreenSnaps"+File.separator);
		
		File path1 = new File(x.getCanonicalPath()+snapsDirectory+visitorSite);
		File path2 = new File(x.getCanonicalPath()+snapsDirectory+loginPage);
		File path3 = new File(x.getCanonicalPath()+snapsDirectory+securityAutherizationPage);
		File path4 = new File(x.getCanonicalPath()+snapsDirectory+JobPostingPage);
		File path1th = null;
		File path2th = null;
		File path3th = null;
		File path4th = null;
		// size(80, 80) keeps the aspect ratio, so a 1280×800 screenshot becomes 80×50 rather than
		// being stretched to a square.
		Thumbnails.of(path1).size(80, 80).toFile(path1th=new File(x.getCanonicalPath()+snapsDirectory+"TN-"+visitorSite));
		Thumbnails.of(path2).size(80, 80).toFile(path2th=new File(x.getCanonicalPath()+snapsDirectory+"TN-"+loginPage));
		Thumbnails.of(path3).size(80, 80).toFile(path3th=new File(x.getCanonicalPath()+snapsDirectory+"TN-"+securityAutherizationPage));
		Thumbnails.of(path4).size(80, 80).toFile(path4th=new File(x.getCanonicalPath()+snapsDirectory+"TN-"+JobPostingPage));

		// The icons are made from the thumbnail files just written, not from memory; a missing
		// source image fails earlier, in the Thumbnails step, with an IOException before any icon
		// exists.
		BufferedImage img1 = ImageIO.read(path1th);
		BufferedImage img2 = ImageIO.read(path2th);
		BufferedImage img3 = ImageIO.read(path3th);
		BufferedImage img4 = ImageIO.read(path4th);
		iconList = new ArrayList<ImageIcon>();
		iconList.add(new ImageIcon(img1));	
		iconList.add(new ImageIcon(img2));
		iconList.add(new ImageIcon(img3));
		iconList.add(new ImageIcon(img4));
		
		
	      return iconList;
	}
	
	
	
	

	
}
