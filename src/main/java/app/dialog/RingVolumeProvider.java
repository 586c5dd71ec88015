/*
 * Volume provider for the media session that NativeService keeps while a call rings. Every volume
 * key press, up or down, stops the ring tone and changes no level.
 */
package app.dialog;

import androidx.media.VolumeProviderCompat;

import lk.dialog.hometalk.fenvavia.main.NativeService;

public class RingVolumeProvider extends VolumeProviderCompat {
    public final NativeService service;

    /**
     * The three ints are passed unchanged, in order, to the VolumeProviderCompat constructor.
     */
    public RingVolumeProvider(NativeService nativeService, int volumeControl, int maxVolume, int currentVolume) {
        super(volumeControl, maxVolume, currentVolume);
        this.service = nativeService;
    }

    @Override
    public void onAdjustVolume(int direction) {
        AppContext.getInstance().getSoundService().stopRingTone();
    }
}
