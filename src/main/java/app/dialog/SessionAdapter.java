/*
 * AdapterBase subclass that holds the AppContext passed to its constructor.
 */
package app.dialog;

import app.widget.AdapterBase;

public class SessionAdapter extends AdapterBase
{
    public final AppContext owner;
    
    public SessionAdapter(final AppContext owner) {
        this.owner = owner;
    }
}
