package app.dialog;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import lk.dialog.hometalk.fenvavia.main.WifiClient;

/**
 * Forwards completion to the callback only when the task succeeded.
 */
public class TaskCompleteListener implements OnCompleteListener<Void> {
    public final WifiClient client;
    public final Runnable callback;
    
    public TaskCompleteListener(WifiClient client, Runnable callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
    public void onComplete(@NonNull Task<Void> task) {
        // When it failed, nothing is called and the completion is dropped.
        if (task.isSuccessful()) {
        	callback.run();
        }
    }
}
