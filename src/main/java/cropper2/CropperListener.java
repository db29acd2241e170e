/*
 * Callback for the end of a crop: it yields either the resulting image or a cancellation.
 */
package cropper2;

import java.util.EventListener;

import org.eclipse.swt.graphics.Image;

public interface CropperListener extends EventListener {

	void cropCompleted(Image result);
	
	void cropCancelled();
}
