/*
 * Swing panel that lets the user pick one member from the store. Two radio buttons at the top
 * switch the MemberListModel between all members and members without photos. The scrolling list
 * below allows one selection at a time. Each selection change is printed and then passed to the
 * single listener set through setListSelectionListener.
 */
package PLG;

import com.auristech.logging.Logger;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MemberListComponent extends JPanel
{
	private JList _jlist;
	private MemberListModel _list;
	private JRadioButton _show_all;
	private JRadioButton _show_wo_photos;
	private ListSelectionListener _listener;

	/**
	 * Neither radio button starts selected and the model starts empty, so the list stays blank
	 * until one is chosen.
	 */
	public MemberListComponent(MemberStore store) throws Exception
	{
		super(new BorderLayout());

		_log.entry(new Object[]{store});

		JPanel radio_panel;
		radio_panel = new JPanel(new GridLayout(2,1));

		ButtonGroup group;
		group = new ButtonGroup();
		_show_all = new JRadioButton("Show all members");
		_show_wo_photos = new JRadioButton("Show members without photos");

		Listener l;
		l = new Listener();
		_show_all.addActionListener(l);
		_show_wo_photos.addActionListener(l);

		group.add(_show_all);
		group.add(_show_wo_photos);
	
		radio_panel.add(_show_all);
		radio_panel.add(_show_wo_photos);
	
		add(radio_panel,BorderLayout.NORTH);

		_list = new MemberListModel(store);
		_jlist = new JList(_list);
		_jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_jlist.addListSelectionListener(new Selection());

		add(new JScrollPane(_jlist),BorderLayout.CENTER);

		_log.exit();
	}

	/**
	 * Replaces any earlier listener; passing null stops the forwarding.
	 */
	public void setListSelectionListener(ListSelectionListener listener)
	{
		_listener = listener;
	}

	/** returns the selected member */
	public Member getSelectedMember()
	{
		_log.entry();
		int i;
		i = _jlist.getSelectedIndex();
		// Returns null when nothing is selected.
		if ( i == -1 ) return(null);
		Member m;
		m = _list.getMemberAt(i);
		_log.exit(m);
		return(m);
	}

	class Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try {
				if ( e.getSource() == _show_all )
					_list.setMode(MemberListModel.SHOW_ALL);
				else if ( e.getSource() == _show_wo_photos )
					_list.setMode(MemberListModel.SHOW_WITHOUT_PHOTOS);
			} catch ( Exception ex ) {
				// actionPerformed cannot throw checked exceptions, so a failure from setMode is
				// rethrown unchecked.
				throw new RuntimeException(ex);
			}
		}
	}

	class Selection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			JList list;
			list = (JList)e.getSource();
			int i;
			i = list.getSelectedIndex();
			// -1 means the selection was cleared; the listener is still told.
			if ( i != -1 ) System.out.println(_list.getElementAt(i));
			if ( _listener == null )
				return;
			ListSelectionEvent selectionEvent;
			// The forwarded event names this Selection object as its source and carries the new
			// index as both first and last index, with adjusting set to false.
			selectionEvent = new ListSelectionEvent(this,i,i,false);
			_listener.valueChanged(selectionEvent);
		}
	}

	private static Logger _log;
	static { _log = Logger.getLogger();}
}
