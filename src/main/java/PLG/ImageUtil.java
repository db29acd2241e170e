/*
 * Static JPEG helpers that decode a stream, scale an image by drawing it into a new one, and
 * encode an image to a stream.
 */
package PLG;

import com.auristech.logging.Logger;
import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
  * Helpers for reading, scaling and writing JPEG images
  */ 
public class ImageUtil
{
  public static BufferedImage readImage(InputStream in)
    throws IOException
  {
    _log.entry(new Object[]{in});
    
    BufferedImage img=null;
    
    // A null stream yields null instead of an exception.
    if (in != null)
      img=JPEGCodec.createJPEGDecoder(in).decodeAsBufferedImage();
      
    _log.exit(img);
    return(img);
  }

  public static BufferedImage resizeImage(BufferedImage src,int width,int height)
  {
    // The result keeps the source image type; x and y are scaled independently, so keeping the
    // aspect ratio is up to the caller.
    BufferedImage dest=new BufferedImage(width,height,src.getType());
    double sx=(double)width/src.getWidth();
    double sy=(double)height/src.getHeight();
    
    Graphics2D g=dest.createGraphics();
    AffineTransform t=AffineTransform.getScaleInstance(sx,sy);
    g.drawRenderedImage(src,t);
    return(dest);
  }

  public static void writeImage(OutputStream out,BufferedImage img)
    throws IOException
  {
    // Encodes straight to the stream and leaves closing it to the caller.
    JPEGCodec.createJPEGEncoder(out).encode(img);
  }
  
  private static Logger _log=Logger.getLogger();
}
