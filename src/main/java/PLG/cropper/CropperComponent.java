package PLG.cropper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Shows one image scaled to fit, with a 3:4 crop box centred at (_x, _y) whose height is _z times
 * the image height.
 */
public class CropperComponent extends JComponent
{
	public CropperComponent()
	{
		// Register the keyboard and mouse listeners
		addKeyListener(_ears);
		addMouseListener(_ears);
		addMouseMotionListener(_ears);
		
		// Initialize the center coordinates and zoom level
		_x = 100; _y = 200; _z = 0.5;
	}
	
	public void setCropperListener(CropperListener listener)
	{
		_listener = listener;
	}
	
	public void setImage(BufferedImage img)
	{
		// Set the image to be cropped and repaint
		_img = img;
		repaint();
	}
	
	public void paint(Graphics g)
	{
		// If no image to be cropped, do nothing
		if (_img == null) return;
		
		// Calculate the width and height of the image, to fill this
		// component, keeping the aspect ratio
		setImageExtents();
		
		// Apply all the application logic to the state variables
		logic();
		
		// Draw the image to be cropped at its maximum size within
		// this component, preserving its aspect ratio, and then draw
		// the cropping rectangle and a face guide oval onto the
		// image in XOR mode against a 50% gray
		g.drawImage(_img, 0, 0, _w, _h, null);
		g.setColor(Color.BLACK);
		g.setXORMode(Color.GRAY);
		g.drawRect(
				_x - _w2 / 2, _y - _h2 / 2,
				_w2, _h2);
		// The guide oval is half the box in each dimension, centred horizontally, with its top a
		// fifth of the box height below the box top.
		g.drawOval(
				_x - _w2 / 4, _y - _h2 / 2 + 1 * _h2 / 5,
				_w2 / 2, _h2 / 2);
	}
	
	// Methods called by the ears to handle user actions; they notify
	// the listener of the outcome of the crop operation
	
	void cancel()
	{
		if (_listener == null) return;
		_listener.cropCancelled();
	}
	void doCrop()
	{
		// Nobody to notify yet
		if (_listener == null) return;
		
		// Calculate the extents of the image from the size of this
		// component and keep the aspect ratio correct
		_w = getWidth();
		// Recomputes the fit because the component may have been resized. For example, a 400x300
		// component and an 800x600 image give 400x300.
		_h = _w * _img.getHeight() / _img.getWidth();
		if (_h > getHeight()) {
			_h = getHeight();
			_w = _h * _img.getWidth() / _img.getHeight();
		}
		
		// Translate the center of the cropping rectangle from the
		// frame of reference of this component to the frame of
		// reference of the image
		_x = _x * _img.getWidth() / _w;
		_y = _y * _img.getHeight() / _h;
		_w = _img.getWidth(); _h = _img.getHeight();
		
		// Run the logic to ensure the cropping rectangle is within
		// the bounds of the image
		logic();
		
		// Crop the selection from the image and notify the listener
		BufferedImage cropped = _img.getSubimage(
				_x - _w2 / 2, _y - _h2 / 2,
				_w2, _h2);
		_listener.cropCompleted(cropped);
	}
	void moveTo(int x, int y)
	{
		_x = x; _y = y;
		repaint();
	}
	void zoomIn()
	{
		// A smaller _z gives a smaller box. logic clamps _z to 0.1..1.0 at the next paint or crop.
		_z -= 0.01;
		repaint();
	}
	void zoomOut()
	{
		_z += 0.01;
		repaint();
	}
	
	// Helper methods
	
	private void setImageExtents()
	{
		_w = getWidth();
		_h = _w * _img.getHeight() / _img.getWidth();
		if (_h > getHeight()) {
			_h = getHeight();
			_w = _h * _img.getWidth() / _img.getHeight();
		}
	}
	private void logic()
	{
		// Set constraints on selection size
		if (_z < 0.1) _z = 0.1;
		if (_z > 1.0) _z = 1.0;
		
		// Calculate the size of the selection box, using a fixed
		// width to height ratio of 3:4
		_h2 = (int) (_z * _h);
		_w2 = (int) (0.75 * _h2);

		// Fix the aspect ratio if we're too wide for the image
		if (_w2 > _w) {
			// When the 3:4 box would be wider than the image, choose _z so the box width matches
			// the image width. For a 300x600 image at _z 1.0, _w2 would be 450; _z drops to about
			// 0.67, giving a box about 400 high and 300 wide.
			_z = (4.0 / 3.0) * _w / _h;
			_h2 = (int) (_z * _h);
			_w2 = 3 * _h2 / 4;
		}
		
		// Keep selection from wandering off the edge of the image
		if (_x + _w2 / 2 >= _w) _x = _w - _w2 / 2 - 1;
		if (_x - _w2 / 2 < 0) _x = _w2 / 2;
		if (_y + _h2 / 2 >= _h) _y = _h - _h2 / 2 - 1;
		if (_y - _h2 / 2 < 0) _y = _h2 / 2;
	}
	
	// Listener objects, for callbacks
	private CropperComponentListener _ears = new CropperComponentListener(this);
	private CropperListener _listener = null;
	
	// State variables
	private BufferedImage _img = null;
	private int _x, _y; private double _z;
	private int _w, _h;
	private int _w2, _h2;
}
