package PLG;

import java.util.Comparator;

/** a simple comparator to easily sort members by last name, first name, id
 * The id is last because it will mostly just be tie-breaks */
class MemberComparator implements Comparator
{
	/**
	 * Compares the "last, first (id)" display strings as text. Unlike LastFirstComparator, "10"
	 * sorts before "9".
	 */
	public int compare( Object o1, Object o2 )
	{
		Member m1;
		Member m2;
		m1 = (Member) o1;
		m2 = (Member) o2;

		return(displayString(m1).compareTo(displayString(m2)));
	}

	public static String displayString(Member m)
	{
		return(new StringBuffer().append(m.getLastName()).append(", ").append(
				m.getFirstName()).append(" (").append(m.getID()).append(")")).
			toString();
	}
}
