package PLG.cropper;

import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Runs a batch: shows each JPEG and overwrites the file with the crop when one is made.
 */
class CropperFrame extends JFrame implements CropperListener, KeyListener
{
	public CropperFrame() throws Exception
	{
		// Dispose of the frame when it is closed
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// Arrange for the frame to be a reasonable size to begin
		// with, but allow the cropping component to fill it
		setSize(400, 300);
		crop_comp = new CropperComponent();
		crop_comp.setCropperListener(this);
		getContentPane().add(crop_comp);
		// The zoom and cancel keys are handled by keyPressed below.
		addKeyListener(this);
	}

	public void doBatch(Vector files)
	{
		// Make the frame visible
		show();
		
		// Process each of the files until they are exhausted; an
		// <Escape> key skips the current file
		Iterator iterator = files.iterator();
		while (iterator.hasNext())
		{
			// ??? This loop could be made not busy by having the
			// crop_comp object in push-pop mode...
			
			// Open the image file for input and load it into memory
			File file = (File) iterator.next();
			try {
				FileInputStream in = new FileInputStream(file);
				BufferedImage img = JPEGCodec.createJPEGDecoder(in).decodeAsBufferedImage();
				in.close();
				
				// Load the image into the crop panel and allow the
				// user to interact; the user indicates an action by
				// generating a callback, which sets the _flag
				// appropriately and ends the wait below
				_flag = 0;
				crop_comp.setImage(img);
				while (_flag == 0) Thread.yield();
				// A cancelled crop leaves the file unchanged and moves on to the next one.
				if (_cropped == null) continue;
				
				// Now that the image is cropped, write it back out to
				// disk, resulting in the overwriting of the original
				// file (we will have already loaded it into memory)
				FileOutputStream out = new FileOutputStream(file);
				JPEGCodec.createJPEGEncoder(out).encode(_cropped);
				out.flush(); out.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Remove the frame from the screen and dispose of it
		hide();
		dispose();
	}
	
	// CropperListener interface
	
	public void cropCancelled()
	{
		_cropped = null;
		_flag = 1;
	}
	public void cropCompleted(BufferedImage img)
	{
		_cropped = img;
		_flag = 1;
	}
	
	// KeyListener interface
	
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
		// X or keypad minus shrinks the box; Z or keypad plus grows it.
		case KeyEvent.VK_X:
		case KeyEvent.VK_SUBTRACT:
			crop_comp.zoomIn();
			break;
		case KeyEvent.VK_Z:
		case KeyEvent.VK_ADD:
			crop_comp.zoomOut();
			break;
		case KeyEvent.VK_ESCAPE:
			crop_comp.cancel();
			break;
		}
	}
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }
	
	// Private members
	
	// Volatile, so the batch's wait sees the flag that a crop or cancel sets on the event thread
	private volatile int _flag;
	private CropperComponent crop_comp;
	private BufferedImage _cropped;
}
