package PLG.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PLG.Fixtures;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CropperTest
{
	@Rule public TemporaryFolder _tmp = new TemporaryFolder();

	private BufferedImage _cropped;
	private boolean _cancelled;

	/**
	 * A 400x300 component showing the image, whose crops and cancels land in _cropped and _cancelled.
	 */
	private CropperComponent component(BufferedImage img)
	{
		CropperComponent comp = new CropperComponent();
		// The component is sized directly, with no frame; the crop numbers below depend on
		// 400x300.
		comp.setSize(400, 300);
		comp.setImage(img);
		comp.setCropperListener(new CropperListener() {
			public void cropCancelled() { _cancelled = true; }
			public void cropCompleted(BufferedImage result) { _cropped = result; }
		});
		return comp;
	}

	@Test
	public void collectKeepsJpgFilesDirectlyInTheFolderOrTheLoneFile() throws Exception
	{
		File dir = _tmp.newFolder();
		for (String name : new String[] {"a.jpg", "B.JPG", "c.jpeg", "d.txt"})
			new File(dir, name).createNewFile();
		new File(dir, "sub").mkdir();
		new File(dir, "sub/e.jpg").createNewFile();

		// Only names ending in .jpg, in any case, directly in the folder count; .jpeg and
		// subfolders are left out.
		Vector files = Cropper.collect(dir);
		files.sort(null);
		// File order is case-sensitive on Unix, which puts "B.JPG" before "a.jpg".
		assertEquals(Arrays.asList(new File(dir, "B.JPG"), new File(dir, "a.jpg")), files);
		File lone = new File(dir, "d.txt");
		assertEquals(Arrays.asList(lone), Cropper.collect(lone));
	}

	@Test
	public void mouseAndKeysPlaceZoomCropAndCancelTheBox() throws Exception
	{
		BufferedImage img = Fixtures.image(800, 600);
		CropperComponent comp = component(img);

		// The box is moved to the left edge and zoomed in once, to 0.49 of the image height.
		comp.getMouseMotionListeners()[0].mouseMoved(new MouseEvent(comp, MouseEvent.MOUSE_MOVED, 0, 0, 0, 150, 0, false));
		comp.getKeyListeners()[0].keyPressed(new KeyEvent(comp, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_X, 'x'));
		comp.getMouseListeners()[0].mouseClicked(new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 150, 1, false));
		assertEquals(294, _cropped.getHeight());
		assertEquals(220, _cropped.getWidth());
		assertEquals(img.getRGB(0, 153), _cropped.getRGB(0, 0));

		comp.getKeyListeners()[0].keyPressed(new KeyEvent(comp, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
		assertTrue(_cancelled);
	}

	@Test
	public void theLargestBoxCropsTheImagesFullWidthOrHeight() throws Exception
	{
		// A tall image gives a box as wide as the image, a wide one a box as tall as the image.
		int[][] cases = {{300, 600, 300, 400}, {800, 600, 450, 600}};
		for (int[] c : cases) {
			CropperComponent comp = component(Fixtures.image(c[0], c[1]));
			// From 0.5, sixty presses of the zoom-out key take the box past its largest size.
			for (int i = 0; i < 60; i++)
				comp.getKeyListeners()[0].keyPressed(new KeyEvent(comp, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Z, 'z'));
			comp.getMouseListeners()[0].mouseClicked(new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false));
			assertEquals(c[2], _cropped.getWidth());
			assertEquals(c[3], _cropped.getHeight());
		}
	}

	@Test
	public void batchOverwritesTheFileWithTheCrop() throws Exception
	{
		File file = Fixtures.jpeg(_tmp.newFile("photo.jpg"), 800, 600);
		CropperFrame frame = new CropperFrame();
		CropperComponent comp = (CropperComponent) frame.getContentPane().getComponent(0);
		// doBatch waits for the crop before it returns, so it runs on its own thread while this
		// one clicks.
		Thread batch = new Thread(() -> frame.doBatch(new Vector(Arrays.asList(file))));
		batch.start();
		// Clicks until the batch has shown the image and taken the crop.
		while (batch.isAlive()) {
			try {
				// The click goes through the event thread, as a real one would.
				SwingUtilities.invokeAndWait(() -> comp.getMouseListeners()[0].mouseClicked(
					new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false)));
			} catch (InvocationTargetException e) {
				// the image is not shown yet
			}
			batch.join(100);
		}
		BufferedImage cropped = ImageIO.read(file);
		// The box starts at half the image height: 300 high, and 300 * 3 / 4 = 225 wide. The crop
		// replaces the file.
		assertEquals(225, cropped.getWidth());
		assertEquals(300, cropped.getHeight());
	}
}
