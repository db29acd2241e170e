package PLG.win;

import java.util.prefs.Preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Picks the export directory and remembers it in user preferences for this package under
 * 'exportdir'.
 */
public class ExportDialog
{
	public ExportDialog()
	{
		// Load the preferred directory location from the
		// preferences database
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		// Null until a directory has been persisted.
		_dir = prefs.get("exportdir", null);
	}

	public int open(Shell shell) {
		// Create the dialog box, use the last directory where we
		// were, and run the dialog
		DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setMessage("Select the location to which to export the photos.");
		dialog.setFilterPath(_dir);
		String result = dialog.open();
		
		// The dialog will have returned null if the user did not
		// indicate a directory to use for this purpose (cancel
		// button, etc.)
		if (result == null) return SWT.CANCEL;
		
		// Otherwise, the target directory for exports is configured
		_dir = result;
		return SWT.OK;
	}
	
	// Get the directory after the dialog completes
	public String getDirectory() {
		return _dir;
	}
	
	// Persist the directory location into the database
	public void persist()
	{
		// Stored only when persist is called, not when open returns OK.
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.put("exportdir", _dir);
	}
	
	// Private members
	
	private String _dir;
}
