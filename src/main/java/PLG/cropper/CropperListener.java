package PLG.cropper;

import java.awt.image.BufferedImage;
import java.util.EventListener;

/**
 * One of these is expected per image shown; CropperFrame waits for either before moving on.
 */
public interface CropperListener extends EventListener
{
	// Called when the crop operation is cancelled
	public void cropCancelled();
	
	// Called when an image selection (crop) operation is completed
	public void cropCompleted(BufferedImage img);
}
