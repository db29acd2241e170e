/*
 * Stand-in for the JPEG codec com.sun.image.codec.jpeg, which was removed from the JDK: the
 * decoder and encoder hand on to javax.imageio's JPEG reader and writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class JPEGCodec
{
    public static Decoder createJPEGDecoder (InputStream in)
    {
        return new Decoder(in);
    }
    public static Encoder createJPEGEncoder (OutputStream out)
    {
        return new Encoder(out);
    }

    public static class Decoder
    {
        Decoder (InputStream in)
        {
            _in = in;
        }
        public BufferedImage decodeAsBufferedImage () throws IOException
        {
            ImageReader reader = (ImageReader) ImageIO.getImageReadersByFormatName("jpeg").next();
            reader.setInput(ImageIO.createImageInputStream(_in));
            BufferedImage img = reader.read(0);
            reader.dispose();
            return img;
        }
        private InputStream _in;
    }

    public static class Encoder
    {
        Encoder (OutputStream out)
        {
            _out = out;
        }
        public void encode (BufferedImage img) throws IOException
        {
            if (! ImageIO.write(img, "jpg", _out)) {
                throw new IOException("no JPEG writer for this image");
            }
        }
        private OutputStream _out;
    }
}
