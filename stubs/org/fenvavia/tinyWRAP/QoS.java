// Stand-in for the native media stack's QoS figures (tinyWRAP): values given at creation.
package org.fenvavia.tinyWRAP;

public class QoS {
    private final float[] v;

    public QoS(float qavg, float down, float up, float inW, float inH, float outW, float outH, float fps, float enc, float dec) {
        this.v = new float[]{qavg, down, up, inW, inH, outW, outH, fps, enc, dec};
    }

    public float getQavg() { return v[0]; }
    public float getBandwidthDownKbps() { return v[1]; }
    public float getBandwidthUpKbps() { return v[2]; }
    public float getVideoInWidth() { return v[3]; }
    public float getVideoInHeight() { return v[4]; }
    public float getVideoOutWidth() { return v[5]; }
    public float getVideoOutHeight() { return v[6]; }
    public float getVideoInAvgFps() { return v[7]; }
    public float getVideoEncAvgTime() { return v[8]; }
    public float getVideoDecAvgTime() { return v[9]; }
}
