package PLG;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Shared by the tests: members, a new store holding them, and JPEG images.
 */
public class Fixtures
{
	public static Member member(String id, String last, String first)
	{
		// The phone is "555-01" followed by the id, so id "1" gives "555-011".
		return new Member("rec" + id, id, last, first, id + " Main St", "Springfield, IL  62701",
			"", "", "62701", "1 Jan 1970", "555-01" + id);
	}

	public static MemberStore store(File dir, Member... members) throws Exception
	{
		MemberStore ms = MemberStore.create(dir.getPath());
		for (Member m : members)
			ms.put(m);
		return ms;
	}

	/**
	 * A colour gradient, so that crops and scaled copies can be told apart.
	 */
	public static BufferedImage image(int width, int height)
	{
		// The type has no alpha channel, which the JPEG writer of ImageIO does not take.
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				img.setRGB(x, y, (x % 256) << 16 | (y % 256) << 8);
		return img;
	}

	public static File jpeg(File file, int width, int height) throws IOException
	{
		ImageIO.write(image(width, height), "jpg", file);
		return file;
	}

	public static String read(File file) throws IOException
	{
		// Decoded with the platform's default charset.
		return new String(java.nio.file.Files.readAllBytes(file.toPath()));
	}
}
