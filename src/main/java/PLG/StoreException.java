/*
 * Checked exception signalling that a directory can't be opened or read as a member store.
 */
package PLG;

public class StoreException extends Exception
{
    public StoreException (String msg)
    {
        super(msg);
    }
}
