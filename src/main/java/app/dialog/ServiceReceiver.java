/*
 * BroadcastReceiver that holds the NativeService given at construction; its onReceive body is
 * empty, so a delivered broadcast has no effect.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lk.dialog.hometalk.fenvavia.main.NativeService;

public class ServiceReceiver extends BroadcastReceiver {
    public final NativeService service;

    public ServiceReceiver(NativeService nativeService) {
        this.service = nativeService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
