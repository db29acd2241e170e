/*
 * Places the SWT cropper2 CropperComponent in a shell, gives it a 20x10 image, and checks that its
 * first child is a Label showing that same image at the component's size.
 */
package cropper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class CropperComponentTest
{
	@Test
	public void setImageShowsTheImageInTheComponent()
	{
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		Image img = new Image(display, 20, 10);
		try {
			CropperComponent comp = new CropperComponent(shell, SWT.NONE);
			comp.setImage(img);
			comp.setSize(20, 10);
			// The label only takes the component's 20x10 size once layout has run.
			comp.layout();
			Label label = (Label) comp.getChildren()[0];
			assertSame(img, label.getImage());
			assertEquals(new Point(20, 10), label.getSize());
		} finally {
			// SWT images and shells hold native resources that the garbage collector does not
			// free, so both are disposed even if an assertion fails.
			shell.dispose();
			img.dispose();
		}
	}
}
