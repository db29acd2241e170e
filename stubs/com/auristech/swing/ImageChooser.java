/*
 * Stand-in for the outside Swing component com.auristech.swing.ImageChooser, which no registry
 * serves: a file chooser for JPEG files, embedded in a window, that tells its action listeners
 * when the user approves a file.
 */
package com.auristech.swing;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImageChooser extends JFileChooser
{
    public ImageChooser ()
    {
        setFileFilter(new FileNameExtensionFilter("JPEG images", "jpg", "jpeg"));
    }

    /**
     * Only an approved file reaches the listeners; a cancel does not.
     */
    protected void fireActionPerformed (String command)
    {
        if (APPROVE_SELECTION.equals(command)) {
            super.fireActionPerformed(command);
        }
    }
}
