/*
 * Opens video-capture device 0 and shows its frames in an always-on-top window. Once a second it
 * grabs a frame, mirrors it, saves it as a numbered JPEG in the working directory and displays it.
 * run loops on the calling thread until an error or interruption, then stops and releases the
 * device; the nested Test class calls run directly.
 */
package com.common.oTest;

import java.awt.Dimension;

import javax.swing.JFrame;

import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacpp.opencv_highgui;
import org.bytedeco.javacv.CanvasFrame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.VideoInputFrameGrabber;

class oTestCameraFactory implements Runnable{
	/**
	 * Pause between grabs, in milliseconds.
	 */
	final int INTERVAL = 1000;
    opencv_core.IplImage image;
    CanvasFrame canvas = new CanvasFrame("oTest Web Cam");
    FrameGrabber grabber = null;

    public oTestCameraFactory(){
        // Closing the preview window ends the whole JVM, not only the capture loop.
        canvas.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        grabber = new VideoInputFrameGrabber(0); // 1 for next camera
         canvas.setAlwaysOnTop(true);
         Dimension x = new Dimension(300,200);
         canvas.setMinimumSize(x);
         
         System.out.println("<======JAVA CLASS PATH =============>");
         System.out.println(System.getProperty("java.class.path"));
         System.out.println("<======JAVA CLASS PATH =============>");
    }

    @Override
    public void run() {
        int i=0;
		try {
			grabber.start();
			 // There is no exit condition; the loop ends only through an exception, such as an
			 // interruption during sleep, which reaches the catch and then the finally.
			 for(;;){
				  opencv_core.IplImage img = grabber.grab();
				  canvas.setCanvasSize(grabber.getImageWidth(), grabber.getImageHeight());
				  if (img != null) { System.out.println("valid image");
				  opencv_core.cvFlip(img, img, 1);// mirror horizontally
				  // Frames are numbered from 0, giving 0-capture.jpg, 1-capture.jpg and so on; a
				  // null grab skips both the save and the increment.
				  opencv_highgui.cvSaveImage((i++)+"-capture.jpg", img); 
                  canvas.showImage(img);  
				  }
				  Thread.sleep(INTERVAL);
				 
			  }
			
		} catch (Exception e) {
			System.out.println("Error with Camera: "+e);
		} finally {
			try {
				grabber.stop();
				grabber.release();
			} catch (Exception e) {
				System.out.println("Error with Camera: "+e);
			}
		}
		  
                
    }
	
	   public static class Test {
	        public static void main(String argv[]) {
	        	final oTestCameraFactory myCamera;
	        	myCamera = new oTestCameraFactory();
	        	myCamera.run();
	        }
	}


	
}
