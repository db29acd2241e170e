/*
 * Runs a small SWT launcher window. main opens the member store and a photo manager into static
 * fields, and open builds a two-column grid of five action buttons, each beside a one-line
 * description. open then fits the shell to its contents, centres it and runs the event loop until
 * the window is closed. One ButtonListener routes every click, by widget identity, to a do*
 * handler. The MLS import and both exports follow one sequence: ask for a directory, make it
 * canonical, run the action and report any error in a message box and return; only after the
 * success message do they call persist on the dialog.
 */
package PLG;

import PLG.win.ExportDialog;
import PLG.win.UpdateDialog;

import com.auristech.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class Main
{
	private static final Logger _log = Logger.getLogger();

	private Display _display;
	private Shell _shell;
	
	/**
	 * One listener instance is shared by all five buttons; it tells them apart by comparing the
	 * event's widget with these fields.
	 */
	private ButtonListener _listener;
	private Button _import_mls;
	private Button _import_photos;
	private Button _export_directory;
	private Button _export_board;
	private Button _export_web;

	/**
	 * Static and set by main before any Main exists; every handler passes these same two objects
	 * on, so open must not run before main has assigned them.
	 */
	private static MemberStore _store;
	private static PhotoManager _pm;

	private static final String ACTION_IMPORT_MLS = "Import MLS data";
	private static final String ACTION_IMPORT_MLS_DESC = "Imports membership information from the MLS database.";
	private static final String ACTION_IMPORT_PHOTOS = "Import photos";
	private static final String ACTION_IMPORT_PHOTOS_DESC = "Imports photos into the photo database.";
	private static final String ACTION_EXPORT_DIRECTORY = "Export directory";
	private static final String ACTION_EXPORT_DIRECTORY_DESC = "Exports a printable ward photo directory.";
	private static final String ACTION_EXPORT_BOARD = "Export to board";
	private static final String ACTION_EXPORT_BOARD_DESC = "Exports new photos for the board.";
	private static final String ACTION_EXPORT_WEB = "Export to web";
	private static final String ACTION_EXPORT_WEB_DESC = "Exports new photos for the ward website.";

	public Main (Display display)
	{
		_display = display;
	}

	public void open()
	{
		// No SWT.RESIZE style, so the user cannot resize the window; its size comes only from
		// autoSize.
		_shell = new Shell (_display, SWT.TITLE|SWT.CLOSE|SWT.MIN);
		GridLayout layout;
		// Two columns of unequal width: each button fills one cell and its description label the
		// next, so each action takes one row.
		layout = new GridLayout(2,false);
		_shell.setLayout(layout);

		_listener = new ButtonListener();
		_import_mls = new Button (_shell, SWT.PUSH);
		_import_mls.setText(ACTION_IMPORT_MLS);
		_import_mls.addSelectionListener (_listener);
		GridData gridData;
		// SWT.FILL stretches each button to its column's width, so all five buttons match the
		// widest one.
		gridData = new GridData(SWT.FILL,GridData.CENTER,false,false);
		_import_mls.setLayoutData(gridData);

		Label label;
		label = new Label (_shell, SWT.NONE);
		label.setText(ACTION_IMPORT_MLS_DESC);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		label.setLayoutData(gridData);

		_import_photos = new Button (_shell, SWT.PUSH);
		_import_photos.setText(ACTION_IMPORT_PHOTOS);
		_import_photos.addSelectionListener (_listener);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		_import_photos.setLayoutData(gridData);

		label = new Label (_shell, SWT.NONE);
		label.setText(ACTION_IMPORT_PHOTOS_DESC);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		label.setLayoutData(gridData);

		_export_directory = new Button (_shell, SWT.PUSH);
		_export_directory.setText(ACTION_EXPORT_DIRECTORY);
		_export_directory.addSelectionListener (_listener);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		_export_directory.setLayoutData(gridData);

		label = new Label (_shell, SWT.NONE);
		label.setText(ACTION_EXPORT_DIRECTORY_DESC);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		label.setLayoutData(gridData);

		_export_board= new Button (_shell, SWT.PUSH);
		_export_board.setText(ACTION_EXPORT_BOARD);
		_export_board.addSelectionListener (_listener);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		_export_board.setLayoutData(gridData);

		label = new Label (_shell, SWT.NONE);
		label.setText(ACTION_EXPORT_BOARD_DESC);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		label.setLayoutData(gridData);

		_export_web = new Button (_shell, SWT.PUSH);
		_export_web.setText(ACTION_EXPORT_WEB);
		_export_web.addSelectionListener (_listener);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		_export_web.setLayoutData(gridData);

		label = new Label (_shell, SWT.NONE);
		label.setText(ACTION_EXPORT_WEB_DESC);
		gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		label.setLayoutData(gridData);
		
    // autoSize reads the children's positions and sizes, so layout must run first, and autoCenter
    // uses the size that autoSize sets, so the order of these three calls matters.
    _shell.layout();
		autoSize();
		autoCenter();
    _shell.open ();
    // Standard SWT loop: it sleeps when no event is waiting and returns once the shell is closed,
    // which ends open and then main.
    while (!_shell.isDisposed ()) {
			if (!_display.readAndDispatch ()) _display.sleep ();
    }
	}
	
	class ButtonListener implements SelectionListener
	{
		public void widgetSelected (SelectionEvent e)
		{
			if (e.widget == _import_mls)
				doImportMLS();
			else if (e.widget == _import_photos)
				doImportPhotos();
			else if (e.widget == _export_directory)
				doExportDirectory();
			else if (e.widget == _export_board)
				doExportBoard();
			else if (e.widget == _export_web)
				doExportWeb();
		}
		public void widgetDefaultSelected (SelectionEvent e)
		{
			// A default selection, such as pressing Enter on a focused button, takes the same path
			// as a click.
			widgetSelected(e);
		}
	}

	/**
	 * Sizes the shell so that its client area just holds the lowest and rightmost child plus the
	 * layout margin, then adds the window trim. For example, children reaching x 300 and y 150
	 * with a margin of 5, in a shell of 200x100 whose client area is 190x70, give a size of
	 * 315x185.
	 */
	protected void autoSize()
	{
		Control[] children;
		children = _shell.getChildren();

		Point shell_size;
		shell_size = _shell.getSize();
		Rectangle shell_area;
		shell_area = _shell.getClientArea();

		int extra_width;
		// The trim is the border and title bar: the outer size minus the client area.
		extra_width = shell_size.x - shell_area.width;
		int extra_height;
		extra_height = shell_size.y - shell_area.height;

		int right;
		right = 0;
		int bottom;
		bottom = 0;

		for ( int i=0 ; i < children.length ; i++ ) {
			Point pos;
			pos = children[i].getLocation();
			Point size;
			size = children[i].getSize();
			int r;
			r = pos.x + size.x;
			int b;
			b = pos.y + size.y;

			if ( r > right ) right = r;
			if ( b > bottom ) bottom = b;
		}

		GridLayout layout;
		layout = (GridLayout) _shell.getLayout();

		// Only the right and bottom margins are added, because the child positions already include
		// the left and top margins.
		right = right + layout.marginWidth;
		bottom = bottom + layout.marginHeight;

		_shell.setSize(right+extra_width,bottom+extra_height);
	}

	/**
	 * Places the shell in the middle of the display's client area, e.g. 1280x800 with a 400x200
	 * shell gives location 440,300.
	 */
	protected void autoCenter()
	{
		Rectangle area;
		area = _display.getClientArea();

		Point size;
		size = _shell.getSize();

		int x, y;
		x = area.width;
		x = x - size.x;
		x = x / 2;
		y = area.height;
		y = y - size.y;
		y = y / 2;

		_shell.setLocation(x,y);
	}

	/**
	 * Reads Membership.csv from the chosen directory, parses it into members and merges them into
	 * the store; each failing step logs, shows its own error box and returns.
	 */
	protected void doImportMLS()
	{
		UpdateDialog dlg;
		dlg = new UpdateDialog();
		// Cancelling returns before any file is touched and before persist.
		if ( dlg.open(_shell)==SWT.CANCEL )
			return;

		File dir;
		try {
			// getCanonicalFile resolves relative parts of the entered path and throws IOException
			// when the file system cannot resolve it.
			dir = new File(dlg.getDirectory()).getCanonicalFile();
		} catch ( IOException e ) {
			_log.severe("directory translation",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Accessing Directory");
			mbox.setMessage("You selected an inaccessible directory."+
				"  Perhaps you should pick a different one next time.");
			mbox.open();
			return;
		}

		File membership;
		membership = new File(dir,"Membership.csv");

		ParseMembers parser;
		parser = new ParseMembers();
		Vector members;
		try {
			// Any exception from parsing, including a missing file, is reported as badly formatted
			// MLS data.
			members = parser.parse(membership);
		} catch ( Exception e ) {
			_log.severe("parsing",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Understanding MLS Data");
			mbox.setMessage("The MLS data isn't in the expected format."+
	    	"  Make sure the file isn't filled with junk.");
			mbox.open();
			return;
		}

		try {
			Update.update(_store,members);
		} catch ( IOException e ) {
			_log.severe("updating",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Accessing Database");
			mbox.setMessage("The database used to store photos for each member"+
	    	" can't be accessed.  Please seek some help.");
			mbox.open();
			return;
		}

		MessageBox mbox;
		mbox = new MessageBox(_shell,SWT.ICON_INFORMATION|SWT.OK);
		mbox.setText("Done");
		mbox.setMessage("The database has been updated.");
		mbox.open();

		// Reached only when every step succeeded, since each error path returns before it.
		dlg.persist();
	}

	/**
	 * The Photos object gets the shared store and photo manager; a failure while building it is
	 * logged and shown, and show is called only if construction succeeded.
	 */
	protected void doImportPhotos()
	{
		Photos photos;
		try {
			photos = new Photos(_store,_pm);
		} catch ( Exception e ) {
			_log.severe("photos",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Photo Error");
			mbox.setMessage("Something went wrong. "+
	    	" You should let a programmer know.");
			mbox.open();
			return;
		}
		photos.show();
		photos = null;
	}

	/**
	 * Errors from both creating and running Generate land in the one catch; unlike the other
	 * actions, no success box is shown here.
	 */
	protected void doExportDirectory()
	{
		try {
			Generate generate;
			generate = new Generate(_shell);
			generate.run(_store,_pm);
		} catch ( Exception e ) {
			_log.severe("exporting",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Exporting Directory");
			mbox.setMessage("The directory couldn't be exported."+
	    	"  Please seek some help.");
			mbox.open();
		}
	}

	/**
	 * Same sequence as doImportMLS, but any exception from the board export is reported as a
	 * database access error.
	 */
	protected void doExportBoard()
	{
		ExportDialog dlg;
		dlg = new ExportDialog();
		if ( dlg.open(_shell)==SWT.CANCEL )
			return;

		File dir;
		try {
			dir = new File(dlg.getDirectory()).getCanonicalFile();
		} catch ( IOException e ) {
			_log.severe("directory translation",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Accessing Directory");
			mbox.setMessage("You selected an inaccessible directory."+
				"  Perhaps you should pick a different one next time.");
			mbox.open();
			return;
		}

		try {
			Board.exportHTMLDirectory(_store,_pm,dir);
		} catch ( Exception e ) {
			_log.severe("exporting",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Accessing Database");
			mbox.setMessage("The database used to store photos for each member"+
	    	" can't be accessed.  Please seek some help.");
			mbox.open();
			return;
		}

		MessageBox mbox;
		mbox = new MessageBox(_shell,SWT.ICON_INFORMATION|SWT.OK);
		mbox.setText("Done");
		mbox.setMessage("The photos have been exported.");
		mbox.open();

		dlg.persist();
	}

	/**
	 * Same sequence as doExportBoard, with WebExporter writing into the chosen directory.
	 */
	protected void doExportWeb()
	{
		ExportDialog dlg;
		dlg = new ExportDialog();
		if ( dlg.open(_shell)==SWT.CANCEL )
			return;

		File dir;
		try {
			dir = new File(dlg.getDirectory()).getCanonicalFile();
		} catch ( IOException e ) {
			_log.severe("directory translation",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Accessing Directory");
			mbox.setMessage("You selected an inaccessible directory."+
				"  Perhaps you should pick a different one next time.");
			mbox.open();
			return;
		}

		try {
			WebExporter.export(_store,_pm,dir);
		} catch ( Exception e ) {
			_log.severe("exporting",e);
			MessageBox mbox;
			mbox = new MessageBox(_shell,SWT.ICON_ERROR|SWT.OK);
			mbox.setText("Error Accessing Database");
			mbox.setMessage("The database used to store photos for each member"+
	    	" can't be accessed.  Please seek some help.");
			mbox.open();
			return;
		}

		MessageBox mbox;
		mbox = new MessageBox(_shell,SWT.ICON_INFORMATION|SWT.OK);
		mbox.setText("Done");
		mbox.setMessage("The photos have been exported.");
		mbox.open();

		dlg.persist();
	}
	
	/**
	 * Store and photo manager are opened before any window exists, so a failure there ends the
	 * program with the exception and no UI.
	 */
	public static void main( final String[] args ) throws Exception
	{
		_store = MemberStore.open("dat");
		_pm = new PhotoManager(_store);

		Display display;
		display = new Display ();
		
		Main main;
		main = new Main(display);
		main.open();
	}
}
