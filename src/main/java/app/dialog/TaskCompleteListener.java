package app.dialog;

import c.b.H;

import lk.dialog.hometalk.fenvavia.main.WifiClient;

/**
 * Forwards completion to the callback only when task.e() is true.
 */
public class TaskCompleteListener implements e.d.a.d.s.e_2<Void> {
    public final WifiClient client;
    public final e.d.b.r.l callback;
    
    public TaskCompleteListener(WifiClient client, e.d.b.r.l callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
    public void a(@H e.d.a.d.s.k<Void> task) {
        // When e() is false, nothing is called and the completion is dropped.
        if (task.e()) {
        	String mainActivityLogTag = WifiClient.TAG;
        	callback.a();
        }
    }
}
