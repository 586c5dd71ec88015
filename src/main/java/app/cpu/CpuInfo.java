/*
 * Wraps a native object reached through a long handle and the utilsJNI bridge, where owned says
 * whether this wrapper must free it. delete frees an owned object and zeroes the handle, and
 * finalize calls it as a fallback.
 */
package app.cpu;

import java.math.BigInteger;

import org.fenvavia.utils.utilsJNI;

public class CpuInfo {
    public boolean owned;
    public long nativeHandle;

    public CpuInfo(long nativeHandle, boolean owned) {
        this.owned = owned;
        this.nativeHandle = nativeHandle;
    }

    public static long getCPtr(CpuInfo cpuInfo) {
        if (cpuInfo == null) {
            return 0;
        }
        return cpuInfo.nativeHandle;
    }

    public static BigInteger getCpuFamily() {
        return utilsJNI.AndroidUtils_getCpuFamily();
    }

    public static BigInteger getCpuFeatures() {
        return utilsJNI.AndroidUtils_getCpuFeatures();
    }

    @Override
    public void finalize() {
        this.delete();
    }

    /**
     * owned is cleared before the native delete and the handle is zeroed, so later calls,
     * including the one from finalize, do nothing.
     */
    public synchronized void delete() {
        if (this.nativeHandle != 0) {
            if (owned) {
                owned = false;
                utilsJNI.delete_AndroidUtils(this.nativeHandle);
            }

            this.nativeHandle = 0;
        }
    }

    public CpuInfo() {
        this(utilsJNI.new_AndroidUtils(), true);
    }
}
