package com.common.oTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.axis.encoding.Base64;
import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.remote.Augmenter;

/**
 * This class is for screen capture
 * Requires u to know the path to /test-output/ScreenCapture/
 *
 *
 */


public final class oTestScreenCaptureFactory {
    private WebDriver driver = null;
    private String directory = null;
    private String filePath;
    private String fileName; 
    private String timeStr;
    private String curTime;
    private Calendar calendar = null;
    private String directorySeperator = null;
    private ArrayList<String> fileNameList;
    private String remote = oTestWebDriverFactory.localWebDriver;
    private String currentRunName = null;
    private String osName = null;
    private oTestImageCompareFactory compareImage = null;
    
    /**
     * Class that performs screen captures on page
     * creates an instance screen capture.
     * @param drv The WebDriver that you are using to drive browser
     * @param run The name of the current test
     */
    public oTestScreenCaptureFactory(WebDriver drv, final String run) {
        osName = new String (System.getProperty("os.name")); //$NON-NLS-1$
        File x = new File(".");  //$NON-NLS-1$
        try {
        	if(osName.contains("Windows")) { //$NON-NLS-1$
        		directory = new String(x.getCanonicalPath() + "\\test-output\\screenCapture\\"); //$NON-NLS-1$
        		directorySeperator = new String ("\\"); //$NON-NLS-1$
        	} else {
        		directory = new String(x.getCanonicalPath() + "/test-output/screenCapture/"); //$NON-NLS-1$
        		directorySeperator = new String ("/"); //$NON-NLS-1$        		
        	}
        } catch (IOException e) {
        	directory = new String("Error Finding screen grap directory"); //$NON-NLS-1$
        	e.printStackTrace();
        }
        driver = drv;
        currentRunName = new String(run.trim());
        compareImage = new oTestImageCompareFactory();
        fileNameList = new ArrayList<String>();
        calendar = Calendar.getInstance();
            if(calendar != null) {
                currentTime();
                filePath = directory.trim() + run.trim() + curTime.trim();
            } else {
                filePath = new String ("Error Creating File Path");
            }
    }
    
    /**
     * setRemote()
     * Sets the web driver type that decides how screen captures are taken
     */
    public void setRemote (String isRemote) {
    	remote = new String(isRemote);
    }

    
    /**
     *  calculates current time
     */
    private void currentTime() {
        if(calendar != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");  //$NON-NLS-1$
            curTime = new String(sdf.format(calendar.getTime()));            
        } else {
            curTime = new String("ErrorGettingTime"); //$NON-NLS-1$
        }
    }
    
    /**
     * appendTime to create unique file Name
     * @return String String with date appended to name
     */
    private String appendTime() {
        if (calendar != null) {
            calendar = Calendar.getInstance();
            currentTime();
            timeStr = new String("M" + curTime);  //$NON-NLS-1$
        } else {
            timeStr = new String("CalendarError");  //$NON-NLS-1$
        }
        return timeStr;
    }
    
    /**
     * createFileName()
     * appends a time to a unique name with the directory path
     * @param pageName Descriptive name of what you are taking a screen capture of
     * @return String Full path of file name
     */
    private String createFileName(final String pageName) {
        fileName = new String(filePath + directorySeperator + pageName + appendTime() + ".png");  //$NON-NLS-1$
        System.out.println("screen file name: " + fileName); //$NON-NLS-1$
        return fileName;
    }
    
    /**
     * createTHFileName() is the THumb NAil
     * Appends a -th.png to name
     * @param pageName Descriptive name of what you are taking a screen capture of 
     * @return String Full path of file name
     */
    private String createTHFileName(final String pageName) {
        String fileName = new String(filePath + directorySeperator + pageName + appendTime() + "-th.png");  //$NON-NLS-1$
        System.out.println("screen file name: " + fileName); //$NON-NLS-1$
        return fileName;
    }    
    
 
    /**
     * getter method for currentRunName
     */
    public String getCurrentRunName () {
        return currentRunName;
    }
        
    /**
     * getDirectory()
     * @return String Directory path
     */
    public String getDirectory() {
        return filePath;
    }      
            
    /**
     * getFileName() of the last captured file
     * @return String File name of last captured image. 
     */
    public String getfileName () {
        return fileName;        
    }
    
    /**
     * selfTest() which grabs a screen image of yahoo.com
     * 
     */
    public void selfTest()  {
        driver.get("http://www.yahoo.com"); //$NON-NLS-1$
        takeScreenShot("oTestScreenCaptureFactory SelfTest"); //$NON-NLS-1$
    } 
    
    /**
     * imageReferenceCheck() Will compare the recently taken screen shot of 
     * pageNameRef + current Time with reference image that is stored in .../test-output/screenCapture/referenceImages/
     * 
     * @param refImage String containing the name of the reference image. i.e. browserToolBar
     * @return boolean True: current screen shot matches referenceImage, False: current screen shot does not match referenceImage
     */
    public boolean imageReferenceCheck(final String refImage) {
        String newImage = null;
        File ri = null;
        for (int x = (fileNameList.size() - 1); x >= 0; x--) {
            newImage = fileNameList.get(x);
            if (newImage.contains(refImage)) {
            	if(osName.contains("Windows")) { //$NON-NLS-1$
            		ri = new File(directory + "\\referenceImages\\" + refImage + ".png"); //$NON-NLS-1$ //$NON-NLS-2$
            	} else {
            		ri = new File(directory + "/referenceImages/" + refImage + ".png"); //$NON-NLS-1$ //$NON-NLS-2$
            	}
                File ci = new File(newImage);
                return compareImage.compareImage(ri, ci);
            }
        }
        return false;
    }
         
    /**
     * takeScreenShot() Will append current time to pageName and save file name: screenCapture pageName currentTime.png
     * @param pageName The screen capture is referenced by the pageName.time
     * 
     */
    public void takeScreenShot(final String pageName) {
    	if (remote.equals(oTestWebDriverFactory.localWebDriver)) {
    		try {
    			File th = null;
    	    	File scrFile = ((TakesScreenshot)driver).getScreenshotAs(OutputType.FILE);
    	    	FileUtils.copyFile(scrFile, th = new File(fileName = createFileName(pageName)));
    	        Thumbnails.of(th)
    	        .size(80, 80)
    	        .toFile(new File(createTHFileName(pageName)));

    	    	fileNameList.add(fileName);
    		} catch(IOException exp) {
    			System.out.println("screebGrab: File Not created " + exp); //$NON-NLS-1$
    		}
    	    System.out.println("screen capture taken: " + pageName);  //$NON-NLS-1$
    	} else if (remote.equals(oTestWebDriverFactory.phantomJSWebDriver)) {
    		try {
    			File th = null;
    	    	File scrFile = ((TakesScreenshot)driver).getScreenshotAs(OutputType.FILE);
    	    	FileUtils.copyFile(scrFile, th = new File(fileName = createFileName(pageName)));
    	        Thumbnails.of(th)
    	        .size(80, 80)
    	        .toFile(new File(createTHFileName(pageName)));

    	    	fileNameList.add(fileName);
    		} catch(IOException exp) {
    			System.out.println("screebGrab: File Not created " + exp); //$NON-NLS-1$
    		}
    	    System.out.println("screen capture taken: " + pageName);  //$NON-NLS-1$
    	    
    	} else if (remote.toLowerCase().equals(oTestWebDriverFactory.proxyWebDriver)) {
            try {
                File scrFile = null;
    	        final WebDriver myDriver = (new Augmenter().augment(driver));
    	        String screenshotBase64 = ((TakesScreenshot) myDriver).getScreenshotAs(OutputType.BASE64);
    	        fileName = createFileName(pageName);
    	    	
                if(osName.contains("Windows")) { //$NON-NLS-1$
                    scrFile = new File(directory + "//temp.png"); //$NON-NLS-1$
                } else {
                    scrFile = new File(directory + "\temp.png"); //$NON-NLS-1$
                }
                
                if (null != scrFile) {
                    //convert base64 string to binary data
                    FileOutputStream fos = new FileOutputStream(scrFile);
                    byte[] decodedScreenshot = Base64.decode(screenshotBase64);
                    fos.write(decodedScreenshot);
                    fos.close();
                    FileUtils.copyFile(scrFile, new File(fileName = createFileName(pageName)));
                    // remove temp file
                    FileUtils.deleteQuietly(scrFile);
                    fileNameList.add(fileName);
                    
                }       	    	
            } catch (IOException exp) {
                System.out.println("screebGrab: IOERROR " + exp);  //$NON-NLS-1$
            }
            System.out.println("screen capture taken: " + pageName);  //$NON-NLS-1$          
    	}
    }

    /**
     * Tests oTestScreenCaptureFactory functionality
     * 
     */
    public static class Test {
        public static void main(String[] args)  {
            
            WebDriver driver = new FirefoxDriver();
      
            // Selenium tasks...
            driver.get("http://www.yahoo.com"); //$NON-NLS-1$
            oTestScreenCaptureFactory sg = new oTestScreenCaptureFactory(driver, "oTestScreenCaptureFactory-selfTest"); //$NON-NLS-1$
            sg.selfTest();
    
            // Close the Firefox driver
            driver.quit();
        } // main
        
    } // ScreenCapture Test
}
