/*
 * Main window for assigning photos to members. A MemberPhotoComponent lists members and shows the
 * selected member's photo, and an ImageChooser picks an image file. When the chooser fires an
 * action, the chosen file is decoded and stored for the selected member through the PhotoManager
 * passed in, and the member view is refreshed. Any failure is logged and reported in an error
 * dialog.
 */
package PLG;

import com.auristech.logging.Logger;
import com.auristech.swing.ImageChooser;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class Photos extends JFrame
{
  public Photos (MemberStore store, PhotoManager p_man) throws Exception
  {
    super("Photos");

    _p_man = p_man;

    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    setSize(600, 400);

    Container c = getContentPane();
    c.setLayout(new GridBagLayout());

    // The component builds its own PhotoManager from the same store, so it reads the files that
    // _p_man writes.
    _mpc = new MemberPhotoComponent(store);
    c.add(_mpc);

    _chooser = new ImageChooser();
    _chooser.addActionListener(new ChooserActionListener());
    c.add(_chooser);
  }
  class ChooserActionListener implements ActionListener
  {
    public void actionPerformed (ActionEvent e)
    {
      _log.entry(new Object[] {e});

      File f = _chooser.getSelectedFile();
      // A null file means nothing was chosen, so the action does nothing.
      if (f == null) {
        _log.exit();
        return;
      }
      try {
        Member m = _mpc.getSelectedMember();
        // With no member selected, the chosen file is ignored without any message.
        if (m != null) {
          FileInputStream in = new FileInputStream(f);
          BufferedImage img = ImageUtil.readImage(in);
          in.close();
          _p_man.writePhoto(m.getID(), img);

          // Refreshing afterwards makes the view show the photo just written.
          _mpc.updatePhoto();
        }
      } catch (Exception ex) {
          _log.caught(ex);
          JOptionPane.showMessageDialog(Photos.this, "The photo couldn't be stored."+
            "  Make sure the file is a JPEG image.", "Photo Error", JOptionPane.ERROR_MESSAGE);
      }

      _log.exit();
    }
  }

  private MemberPhotoComponent      _mpc;
  private MemberListComponent       _member_list;
  private ImageComponent            _member_photo;
  private ImageChooser              _chooser;
  private JPanel                    _main_panel, _names_panel, _photo_panel, _list_panel, _preview_panel;
  private PhotoManager              _p_man;
  private static Logger _log = Logger.getLogger();

  public static void main (String[] args) throws Exception
  {
    System.setErr(System.out);
    UIDefaults defaults = UIManager.getDefaults();
        // Registers the UI delegate class that Swing looks up under the ImageComponentUI key.
        defaults.put("ImageComponentUI", "com.auristech.swing.ImageComponentUI");
        MemberStore store = new MemberStore("C:/java/dat");
        Photos p = new Photos(store, new PhotoManager(store));

        p.show();
  }
}
