/*
 * Holds one web page's name, URL, declaration class and image file, and creates two thumbnails of
 * that image next to it. It then loads the image and both thumbnails into buffers. The constructor
 * resolves the working directory, and buildAPage uses it to find the image.
 */
package com.common.oTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import net.coobird.thumbnailator.Thumbnails;

class oDeskWebPage {
	
	private String  webPageName,webPageURL,webPagetestNGDeclaration,webPageImageName,canonicalPath;
	private ImageIcon thumbNail = null;
	private ImageIcon mediumThumpNail = null;
	private ImageIcon pageImage = null;
	private File thumbNailFile = null;
	private File PageImageFile = null;
	private File mediumThumbnail = null;
	private BufferedImage pageImageBuffer = null;
	private BufferedImage thumbNailBuffer = null;
	private BufferedImage mediumThumbNailBuffer = null;
	
	
	
	public oDeskWebPage()
	{
		File x = new File(".");		
		try {
			// If resolving fails, the exception is only printed and canonicalPath stays null.
			canonicalPath = new String(x.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	public void buildAPage(String pageName,String pageURL,String pageDeclarationClass,String imageName)
	{
		  webPageName = new String(pageName);
		  webPageURL = new String(pageURL);
		  webPagetestNGDeclaration = new String(pageDeclarationClass);
		  webPageImageName = new String(imageName);
		  
		  // The image name is relative to the working directory: "img/a.png" gives thumbnails
		  // "img/TN-a.png" and "img/MTN-a.png".
		  PageImageFile = new File(canonicalPath+File.separator+imageName);
		  thumbNailFile = new File(PageImageFile.getParentFile(),"TN-"+PageImageFile.getName());
		  mediumThumbnail = new File(PageImageFile.getParentFile(),"MTN-"+PageImageFile.getName());
		 
		    try {
		    //create thumbnails
				Thumbnails.of(PageImageFile).size(80, 80).toFile(thumbNailFile);
				Thumbnails.of(PageImageFile).size(320, 320).toFile(mediumThumbnail);
				pageImageBuffer = ImageIO.read(PageImageFile);
				// The thumbnails are read only after they have been written above.
				thumbNailBuffer =  ImageIO.read(thumbNailFile);
				mediumThumbNailBuffer =  ImageIO.read(mediumThumbnail);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}



	

	

	
	
	
}
