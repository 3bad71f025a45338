/*
 * Compares two image files element by element over their raster data buffers, and reports a
 * mismatch once a set number of differing elements is reached. The threshold comes from a resource
 * bundle loaded when the class initialises and is parsed in the constructor, so compareImage
 * relies on that bundle. The nested Test class runs one comparison on two fixed files and prints
 * the outcome.
 */
package com.common.oTest;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

class oTestImageCompareFactory 
{
	private static ResourceBundle resources = null;
	private String accuracyCount = null;
	
	/**
	 * Default threshold; the constructor always overwrites it with the bundle value.
	 */
	private int accuracyChecker = 10;
	
	static 
    {
        try 
        {
            // Create an instance of ResourceBundle
            resources = ResourceBundle.getBundle
                ("common.oTestImageCompareFactory", Locale.getDefault());
        } 
        catch (MissingResourceException mre) 
        {
             System.out.println("oTestImageCompareFactory.properties not found: " + mre);
             // Ends the JVM when the bundle is absent, so no instance is ever built without it.
             System.exit(0); 
        }
    }
	
	public oTestImageCompareFactory()
	{
        accuracyCount = new String(resources.getString("accuracyCount"));
        // Throws NumberFormatException if the bundle value is not an integer.
        accuracyChecker = Integer.parseInt(accuracyCount);
	}
	
	public boolean compareImage(File fileA, File fileB)
	{
		try {
			BufferedImage biA = ImageIO.read(fileA);
			DataBuffer dbA = biA.getData().getDataBuffer();
			int sizeA = dbA.getSize(); //getting size of first image
			BufferedImage biB = ImageIO.read(fileB);
			DataBuffer dbB = biB.getData().getDataBuffer();
			int sizeB = dbB.getSize(); //getting size of second image
			int count = 0;
			int accuracy = accuracyChecker; // number of differences before the comparison fails
			int valueA, valueB; //to store value of pixels
			
			//compare data-buffer objects
			if(sizeA==sizeB) {

				// Only the element counts were checked, so images with equal counts but different
				// dimensions are still compared element by element.
				for(int i=0; i < sizeA; i++) {

					valueA = dbA.getElem(i);
					valueB = dbB.getElem(i);
					
					if(valueA != valueB) {
						count++;
						System.out.println("a != B: " + valueA + "," + valueB + " AT OFFSET: " + i);

						// With a threshold of 10, nine differing elements still pass and the tenth
						// fails; a threshold of 0 or less is never matched, so the images always
						// pass.
						if(count == accuracy)
							return false; 
					} // end valueA != valueB 
				} // end current offset
			} else {
				// size of both the images are NOT same
				return false;
			}
			return true;
		}
		//exception occurred : report the same
		catch(Exception e) {
			// ImageIO.read returns null for an unreadable format, and the resulting
			// NullPointerException also lands here and yields false.
			System.out.println("Failed to compare image files ...");
		}
		return false;
	}

	/****For unit testing purpose only*****/
    public static class Test 
    {
	   	   
	   public static void main(String[] args) 
	   {
		   boolean passed = false; 
		   
		   oTestImageCompareFactory myImage = new oTestImageCompareFactory();

		   File imageOne = new File("C:\\Users\\tester\\workspace\\sampleTestProject\\test-output\\screenCapture\\local--visitorSiteReleaseNightTest-searchTest140733\\searchTest-VisitorSite Landing PageM140733.png");
		   
		   File imageTwo = new File("C:\\Users\\tester\\workspace\\sampleTestProject\\test-output\\screenCapture\\local--visitorSiteReleaseNightTest-searchTest141025\\searchTest-VisitorSite Landing PageM141025.png");

		   passed = myImage.compareImage(imageOne, imageTwo);
		  
		   // False covers both a real mismatch and a failed read.
		   if (passed == false) {
			   System.out.println ("Failed to compare image files ...");
		   }
		   else
		   {
			   System.out.println ("Sucessful image comparison ...");
		   }
	   }
	   
    }
}
