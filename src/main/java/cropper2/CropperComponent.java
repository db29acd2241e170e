/*
 * An SWT composite whose only child, a label stretched over it by a fill layout, shows whatever
 * image setImage passes in, while crop listeners are collected separately.
 */
package cropper2;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CropperComponent extends Composite {

	/**
	 * Vector keeps listeners in the order added and keeps duplicates.
	 */
	private Vector _listeners = new Vector();

	private Label _label;
	
	public CropperComponent(Composite parent, int style) {
		super(parent, style);
		// The label fills this composite, which owns it and disposes of it.
		setLayout(new FillLayout());
		_label = new Label(this, SWT.NONE);
	}

	public void addCropperListener(CropperListener l) {
		_listeners.add(l);
	}
	
	public void setImage(Image img) {
		_label.setImage(img);
	}
}
