package PLG.cropper;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The component's ears: the mouse moves the crop box and a click crops; Escape cancels and the
 * zoom keys are those of CropperFrame.
 */
class CropperComponentListener extends MouseAdapter implements KeyListener
{
	/**
	 * Holds no state of its own; every event goes straight to the component.
	 */
	public CropperComponentListener(CropperComponent comp)
	{
		_comp = comp;
	}
	
	// Mouse listeners
	
	public void mouseMoved(MouseEvent e)
	{
		// Moving only places the box; nothing is cropped until a click.
		_comp.moveTo(e.getX(), e.getY());
	}
	/**
	 * Dragging moves the box too, so a held button does not stop it following the pointer.
	 */
	public void mouseDragged(MouseEvent e)
	{
		_comp.moveTo(e.getX(), e.getY());
	}
	public void mouseClicked(MouseEvent e)
	{
		// The click's own position is not used: the crop is taken where the last move left the
		// box.
		_comp.doCrop();
	}
	
	// KeyListener interface
	
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
		// Zooming in shrinks the box, so X pairs with the minus key and Z with the plus key.
		case KeyEvent.VK_X:
		case KeyEvent.VK_SUBTRACT:
			_comp.zoomIn();
			break;
		case KeyEvent.VK_Z:
		case KeyEvent.VK_ADD:
			_comp.zoomOut();
			break;
		case KeyEvent.VK_ESCAPE:
			_comp.cancel();
			break;
		}
	}
	/**
	 * Only presses act; releases and typed characters are ignored.
	 */
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }
	
	// Private members
	
	private CropperComponent _comp;
}
