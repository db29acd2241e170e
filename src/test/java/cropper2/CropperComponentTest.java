package cropper2;

import static org.junit.Assert.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class CropperComponentTest
{
	@Test
	public void setImageShowsTheImageBesideTheComponent()
	{
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		Image img = new Image(display, 20, 10);
		try {
			CropperComponent comp = new CropperComponent(shell, SWT.NONE);
			comp.setImage(img);
			assertSame(img, ((Label) shell.getChildren()[1]).getImage());
		} finally {
			shell.dispose();
			img.dispose();
		}
	}
}
