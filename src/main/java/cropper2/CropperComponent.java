package cropper2;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CropperComponent extends Composite {

	private Vector _listeners = new Vector();

	private Label _label;
	
	public CropperComponent(Composite parent, int style) {
		super(parent, style);
		// The label is created on the parent, not on this composite, so it is a sibling of this
		// component.
		_label = new Label(parent, SWT.NONE);
	}

	public void addCropperListener(CropperListener l) {
		_listeners.add(l);
	}
	
	public void setImage(Image img) {
		_label.setImage(img);
	}
}
