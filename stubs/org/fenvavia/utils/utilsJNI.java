// Stand-in for the native engine's CPU utilities (JNI): reports the JVM's architecture family
// and no special CPU features; a handle is a plain counter.
package org.fenvavia.utils;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicLong;

public class utilsJNI {
    private static final AtomicLong handles = new AtomicLong();

    public static BigInteger AndroidUtils_getCpuFamily() {
        String arch = System.getProperty("os.arch", "");
        // 1 = ARM, 2 = x86, 3 = MIPS, 0 = unknown
        int family = arch.startsWith("arm") || arch.startsWith("aarch") ? 1 : arch.contains("86") || arch.contains("amd64") ? 2 : arch.startsWith("mips") ? 3 : 0;
        return BigInteger.valueOf(family);
    }

    public static BigInteger AndroidUtils_getCpuFeatures() {
        return BigInteger.ZERO;
    }

    public static long new_AndroidUtils() {
        return handles.incrementAndGet();
    }

    public static void delete_AndroidUtils(long handle) {
    }
}
