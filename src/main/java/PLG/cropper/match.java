/*
 * Declares a runnable class whose main method takes no action and returns at once.
 */
package PLG.cropper;

public class match {
	
	public static void main(String[] args) {
	}
}
