/*
 * Swing panel that pairs a member list with an image view. Each selection change in the list runs
 * updatePhoto. updatePhoto looks up the selected member's stored photo through a PhotoManager
 * built on the same store and shows it. The view is cleared instead when nothing is selected, the
 * member has no photo, or reading the photo fails.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MemberPhotoComponent extends JPanel
{
    public MemberPhotoComponent (MemberStore store) throws Exception
    {
        _log.entry(new Object[] {store});
        _p_man = new PhotoManager(store);
        _list = new MemberListComponent(store);
        // Installing this handler is what makes every change of selection refresh the photo view.
        _list.setListSelectionListener(new ListSelectionHandler());
        _list.setBorder(new MatteBorder(3, 3, 3, 3, Color.black));
        add(_list);

        _photo = new ImageComponent();
        _photo.setBorder(new MatteBorder(3, 3, 3, 3, Color.black));
        add(_photo);
        _log.exit();
    }
    public Member getSelectedMember ()
    {
        return _list.getSelectedMember();
    }
    public void updatePhoto ()
    {
        Member m = _list.getSelectedMember();
        _log.info("" + m);
        // img stays null on every path that finds no photo.
        BufferedImage img = null;
        if (m != null) {
            try {
                img = _p_man.readPhoto(m.getID());
                _log.info("" + img);
            } catch (Exception e) {
                _log.caught(e);
            }
        }
        // Passing null clears the image when no member is selected, the member has no photo, or
        // reading threw.
        _photo.setImage(img);
    }

    class ListSelectionHandler implements ListSelectionListener
    {
      public void valueChanged (ListSelectionEvent e)
      {
        _log.entry(new Object[] {e});
        updatePhoto();
        _log.exit();
      }
    }

    private PhotoManager   _p_man;
    private MemberListComponent _list;
    private ImageComponent _photo;
    private static Logger _log = Logger.getLogger();
}
