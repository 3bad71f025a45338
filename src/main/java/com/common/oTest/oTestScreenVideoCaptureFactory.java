package com.common.oTest;

import com.xuggle.mediatool.IMediaWriter;
import com.xuggle.mediatool.ToolFactory;
import com.xuggle.xuggler.ICodec;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Records the entire screen and encodes it to MP4 using Xuggler.
 * 
 * oTestScreenVideoCaptureFactory creates a video of entire screen
 * oTestScreenVideoCaptureFactory(String name) works with testNG
 *  
 * Requires that the video folder exists within the test directory.
 * test-output/screenCapture/
 * 
 * run start() to create video
 * run stopCapture() to stop video
 * 
 *
 */
public class oTestScreenVideoCaptureFactory extends Thread {

    private static final double FRAME_RATE = 5;
    private static final int SECONDS_TO_RUN_FOR = 60*2; //stop video after 2 minutes
 
    private static final String outputFilename = ".mp4";
    private static String   outputDirectory = null;
    private static Dimension screenBounds;

    @SuppressWarnings("unused")
    private static Graphics2D imageGraphics;
    private IMediaWriter writer = null;
    private long    startTime = 0;
    private boolean stopVideo = false;  // if true, stop video
    private String  testName = null;
    private String  curTime = null;
    private String  timeStr = null;
    private Calendar calendar = null;
    private String  osName = null;

    /**
     * Creates the video file and sets name
     * @param run Name of the current run
     */
    public oTestScreenVideoCaptureFactory(final String run) {
        osName = new String (System.getProperty("os.name")); //$NON-NLS-1$
        File x = new File(".");  //$NON-NLS-1$
        System.out.println("oTestScreenVideoCaptureFactory assumes testNG test-output\\screenCapture"); 
        try {
            // The separator is chosen from os.name. The screenCapture folder itself is not created
            // here and must already exist.
            if(osName.contains("Windows")) { //$NON-NLS-1$
                outputDirectory = new String(x.getCanonicalPath() + "\\test-output\\screenCapture\\"); //$NON-NLS-1$
            } else {
                outputDirectory = new String(x.getCanonicalPath() + "/test-output/screenCapture/"); //$NON-NLS-1$
            }
        } catch (IOException e) {
            outputDirectory = new String("Error Finding test-output\\screenCapture"); //$NON-NLS-1$
            e.printStackTrace();
        }
        // Create writer and initialize video file.
        calendar = Calendar.getInstance();
        String date = new String(appendTime());
        // The file name is run + "_V" + HHmmss + ".mp4", e.g. "selfTest_V143005.mp4". Two runs
        // with the same name in the same second get the same path.
        writer = ToolFactory.makeWriter(outputDirectory + run + date + outputFilename);
        // screenBounds is static and is read by getDesktopScreenshot(), so the most recently
        // constructed instance sets the capture size for all of them.
        screenBounds = Toolkit.getDefaultToolkit().getScreenSize();
        // The stream is declared at half the screen size in each direction, e.g. a 1920x1080
        // screen gives a 960x540 stream.
        writer.addVideoStream(0, 0, ICodec.ID.CODEC_ID_MPEG4, (screenBounds.width/2), (screenBounds.height/2));
     }

    /**
     *  calculates current time
     */
    private void currentTime() {
        if(calendar != null) {
            // 24-hour time to the second, e.g. 14:30:05 gives "143005".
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
            currentTime();
            timeStr = new String("_V" + curTime);  //$NON-NLS-1$
        } else {
            timeStr = new String("_VCalendarError");  //$NON-NLS-1$
        }
        return timeStr;
    }    
	
    /**
     * Convert a BufferedImage of any type, to BufferedImage of a specified type. If the 
     * source image is the same type as the target type, then original image is returned, 
     * otherwise new image of the correct type is created and the content of the source image
     * is copied into the new image.
     * @param sourceImage the image to be converted
     * @param targetType the desired BufferedImage type
     * @return a BufferedImage of the specifed target type.
     * @see BufferedImage
     */
    public static BufferedImage convertToType(BufferedImage sourceImage, int targetType) {
        BufferedImage image;

        // if the source image is already the target type, return the source image
        if (sourceImage.getType() == targetType) {
            // The same instance is returned, not a copy, when no conversion is needed.
            image = sourceImage;
        }
        // otherwise create a new image of the target type and draw the new image
        else {
            image = new BufferedImage(sourceImage.getWidth(), sourceImage.getHeight(), targetType);
            image.getGraphics().drawImage(sourceImage, 0, 0, null);
        }
        return image;
    }
    
    /**
     * Screen capture of desktop
     * @return BuffereImage of desktop
     */
    private static BufferedImage getDesktopScreenshot() {
        try {
            Robot robot = new Robot();
            // Rectangle(Dimension) starts at 0,0, so the capture covers the area from the top-left
            // corner at the default screen size.
            Rectangle captureSize = new Rectangle(screenBounds);
            return robot.createScreenCapture(captureSize);
        } catch (AWTException e) {
            e.printStackTrace();
        }
        return null;
    }    
     
    /**
     * Makes video
     * 
     */
    @Override
    public void run() {
        startTime = System.nanoTime();
        
        // TYPE_3BYTE_BGR is the only image type the encoder supports
        BufferedImage desktopScreenshot;
        // Runs at most SECONDS_TO_RUN_FOR * FRAME_RATE = 120 * 5 = 600 frames. stopVideo is
        // checked only before each frame, so a stop takes effect after the current capture, encode
        // and sleep finish.
        for (int index = 0; index < (SECONDS_TO_RUN_FOR * FRAME_RATE) && !stopVideo; index++) {
            MouseInfo.getPointerInfo().getLocation();
            
            // take screen shot of desktop
            desktopScreenshot = getDesktopScreenshot();
            desktopScreenshot = convertToType(desktopScreenshot, BufferedImage.TYPE_3BYTE_BGR);
            
            // encode image to the video stream
            writer.encodeVideo(0, desktopScreenshot, System.nanoTime() - startTime, TimeUnit.NANOSECONDS);
            // sleep for framerate milliseconds
            try {
                // 200 ms is 1000 / FRAME_RATE. Capture and encode time add to it, so real
                // intervals are longer. An interrupt is swallowed and does not end the loop.
                Thread.sleep(200);
  
            } catch (InterruptedException e) {
                // ignore
            }
        }
      
        // tell the writer to close and write the trailer if  needed
        writer.close();
    }
    
    /**
     * Watermark hook; currently returns the screen capture unchanged
     * @param screen Original screen capture
     * @return The screen capture
     */
    @SuppressWarnings("unused")
    private BufferedImage setWaterMark(final BufferedImage screen) {
        return screen;
    }

    /**
     * Stops capture of video
     */
    public void stopCapture () {
        stopVideo = true;
    }

    /**
     * Sets the name of the test.
     * @param testName
     */
    public void setTestName(final String testName) {
        this.testName = new String(testName);
    }

    /**
     * Tests class functionality
     */
    public void selfTest() {
        System.out.println("Starting Video"); //$NON-NLS-1$
        this.start();

        System.out.println("Starting Sleeping for 10000"); //$NON-NLS-1$
        // Sleep for sometime to throttle recording.
        try {
            // About 10 s at 5 fps is roughly 50 frames. selfTest() returns without waiting for the
            // capture thread, which closes the file on its own.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            System.out.println("Error during Driver sleep"); //$NON-NLS-1$
            e.printStackTrace();
        }

        System.out.println("Stopping screen Capture"); //$NON-NLS-1$
        stopCapture();          
    } // selfTest
    
    /**
     * Tests oTestScreenVideoCaptureFactory 
     * 
     */
    public static class Test {
        public static void main(String[] args)  {
            // Create a new video capture
            oTestScreenVideoCaptureFactory vid = new oTestScreenVideoCaptureFactory("selfTest");  //$NON-NLS-1$
            vid.selfTest();              
            System.out.println("oTestScreenVideoCaptureFactory: complete. look for video in /test-output/screenCapture"); //$NON-NLS-1$
        }    
    } // Test
}
