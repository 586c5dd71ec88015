package app.dialog;

import c.v.L;

import lk.dialog.hometalk.fenvavia.main.NativeService;

public class NativeServiceWakeTask extends L {
    public final NativeService service;

    /**
     * The three ints are passed unchanged, in order, to the L constructor.
     */
    public NativeServiceWakeTask(NativeService nativeService, int i, int i2, int i3) {
        super(i, i2, i3);
        this.service = nativeService;
    }

    @Override
    public void a(int i) {
        String tag = NativeService.TAG;
        j.b.b.b_2.e().j().q();
    }
}
