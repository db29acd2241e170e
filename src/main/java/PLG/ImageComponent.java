/*
 * Swing label that always shows a 150x200 box. setImage scales the given image to fit inside it
 * and keeps its aspect ratio, or shows a blank grey image when given null.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
  * Label showing an image scaled to fit 150x200
  */ 
class ImageComponent extends JLabel
{
  private BufferedImage _img=null;
    
  public ImageComponent()
  {
    setImage(null);
  }
              
  public void setImage(BufferedImage img)
  {
    _log.entry(new Object[]{img});
    
    if (img == null)
      _img=new BufferedImage(150,200,BufferedImage.TYPE_BYTE_GRAY);
    else
    {
      // Figure out how to scale it while keeping aspect ratio
      int comp_width=150,comp_height=200;    
      int img_width=img.getWidth(),img_height=img.getHeight();

      // Fits the height first. A 300x300 image gives width 200, which exceeds 150, so it is refit
      // to 150x150.
      int width=img_width*comp_height/img_height,height=comp_height;

      if (width > comp_width)
      {
        width=comp_width;
        height=img_height*comp_width/img_width;
      }
  
      _img=ImageUtil.resizeImage(img,width,height);
    }
    
    setIcon(new ImageIcon(_img));
    repaint();
    _log.exit();
  }
  
  /**
   * The minimum and preferred sizes both report the fixed 150x200 box, whatever image is set.
   */
  public Dimension getMinimumSize()
  {
    _log.entry();
    Dimension d=new Dimension(150,200);
    _log.exit(d);
    return(d);
  }
  
  public Dimension getPreferredSize()
  {
    _log.entry();
    Dimension d=new Dimension(150,200);
    _log.exit(d);
    return(d);
  }
  
  private static Logger _log=Logger.getLogger();
}
