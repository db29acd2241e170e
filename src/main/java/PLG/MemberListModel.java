/*
 * Feeds member display strings to a Swing JList. The constructor loads every member from the store
 * but leaves the visible list empty. setMode rebuilds the visible list, optionally keeping only
 * members with no photo update date, sorts them by display string and tells the one registered
 * listener that the contents changed.
 */
package PLG;

import com.auristech.logging.Logger;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class MemberListModel implements ListModel
{
	public static final int SHOW_ALL;
	public static final int SHOW_WITHOUT_PHOTOS;
	static {
		SHOW_ALL = 0;
		SHOW_WITHOUT_PHOTOS = 1;
	}

	private MemberStore _store;
	private Hashtable _all_members;

	private PhotoManager _p_man;

	private Vector _members;

	public MemberListModel(MemberStore store) throws Exception
	{
		_store = store;
		_p_man = new PhotoManager(store);

		// The member table is read once here, so later calls to setMode do not see members added
		// to the store afterwards.
		_all_members = _store.getAll();

		_members = new Vector();
	}

	/** return the i'th member */
	public Member getMemberAt(int i)
	{
		_log.entry(new Object[]{new Integer(i)});
		Member m;
		m = (Member)_members.get(i);
		_log.exit(m);
		return(m);
	}

	/** sets the current listing mode */
	public void setMode(int mode) throws Exception
	{
		LinkedList all;
		all = new LinkedList();
		all.addAll(_all_members.values());
		
		if ( mode == SHOW_WITHOUT_PHOTOS )
		{
			Iterator it;
			it = all.iterator();
			while ( it.hasNext() )
			{
				Member m;
				m = (Member)it.next();
				// A member with a last-update date has a photo and is removed; only those
				// returning null stay.
				if ( _p_man.getLastUpdate(m.getID()) == null )
					continue;
				it.remove();
			}
		}

		TreeSet sorted;
		// The TreeSet sorts by "Last, First (ID)" strings, and members with identical strings keep
		// a single entry.
		sorted = new TreeSet(new MemberComparator());
		sorted.addAll(all);

		_members = new Vector();
		_members.addAll(sorted);

		if ( _listener != null )
		{
			ListDataEvent e;
			// With an empty result the range runs from 0 to -1.
			e = new ListDataEvent(this,ListDataEvent.CONTENTS_CHANGED,0,getSize()-1);
			_listener.contentsChanged(e);
		}
	}

	private ListDataListener _listener;

	public void addListDataListener(ListDataListener listener)
	{
		// Only one listener is supported; adding a second without removing the first throws
		// IllegalStateException.
		if ( _listener != null )
			throw new IllegalStateException();
		_listener = listener;
	}

	public Object getElementAt(int index)
	{
		Member m;
		m = (Member)_members.get(index);
		return(MemberComparator.displayString(m));
	}

	public int getSize()
	{
		return(_members.size());
	}

	public void removeListDataListener(ListDataListener listener)
	{
		if ( listener == _listener )
			_listener = null;
	}

	private static Logger _log;
	static { _log = Logger.getLogger();}
}
