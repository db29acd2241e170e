package PLG.cropper;

import java.io.File;
import java.util.Vector;

public class Cropper
{
	/**
	 * Needs exactly one path. An empty list from collect still shows the frame, then hides and
	 * disposes it.
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length != 1) {
			System.err.println("Cropper (imagefile.jpg | imagedirectory)");
			return;
		}
		// Construct the list of files from the command line argument,
		// which may be either a single image file or a directory
		// containing image files
		File root = new File(args[0]);
		Vector files = collect(root);

		// Display the resulting frame and allow the user to perform a
		// cropping operation on each selected image file
		CropperFrame frame = new CropperFrame();
		frame.doBatch(files);
	}

	public static Vector collect(File root)
	{
		// Construct the list to return
		Vector files = new Vector();

		// If the root file was directly passed as an argument, it is
		// the only file to be selected (we don't check for its type
		// but just trust the user to pass only image files directly
		// as parameters)
		if (root.isFile())
		{
			files.add(root);
			return files;
		}

		// Otherwise, scan the directory and select only files which
		// end in .jpg, ignoring case
		File[] list = root.listFiles();
		// listFiles gives null when root is not a readable directory, so a bad path yields an
		// empty list.
		if (list == null) return files;
		for (int i = 0; i < list.length; i++)
		{
			// Only regular files directly inside root count; subdirectories are not searched.
			// Paths must end in .jpg in any case, so .jpeg is skipped.
			if (list[i].isFile())
			{
				String ext = list[i].toString();
				ext = ext.substring(ext.length() - 4);
				if (ext.equalsIgnoreCase(".jpg")) files.add(list[i]);
			}
		}
		return files;
	}
	
	private static CropperFrame _frame;
}
