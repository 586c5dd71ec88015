package app.dialog;

import androidx.media.VolumeProviderCompat;

import lk.dialog.hometalk.fenvavia.main.NativeService;

public class NativeServiceWakeTask extends VolumeProviderCompat {
    public final NativeService service;

    /**
     * The three ints are passed unchanged, in order, to the VolumeProviderCompat constructor.
     */
    public NativeServiceWakeTask(NativeService nativeService, int i, int i2, int i3) {
        super(i, i2, i3);
        this.service = nativeService;
    }

    @Override
    public void onAdjustVolume(int i) {
        String tag = NativeService.TAG;
        AppContext.getInstance().getSoundService().stopRingTone();
    }
}
