/*
 * Opens the SWT main window and checks the labels of its buttons, in order.
 */
package PLG;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class MainTest
{
	@Test
	public void mainWindowShowsTheFiveActions()
	{
		Display display = Display.getDefault();
		List<String> actions = new ArrayList<String>();
		// The timer runs on the display's event loop during open(). It gathers each shell's button
		// labels and then disposes the shell, which lets open() return so the assertion can run.
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				for (Control c : shell.getChildren())
					if (c instanceof Button)
						actions.add(((Button) c).getText());
				shell.dispose();
			}
		});
		new Main(display).open();
		assertEquals(Arrays.asList("Import MLS data", "Import photos", "Export directory",
			"Export to board", "Export to web"), actions);
	}
}
