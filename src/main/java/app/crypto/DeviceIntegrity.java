package app.crypto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import app.config.BuildConfig;

/**
 * Checks that the running package is this app, signed with the release certificate.
 */
public final class DeviceIntegrity {
    /**
     * SHA-256 of the release signing certificate (hex). It is not part of these sources, so no
     * signature matches it here.
     */
    static final String RELEASE_CERT_SHA256 = "";

    private DeviceIntegrity() {
    }

    /** 0 when a signing certificate of the package is the release one, else 1. */
    public static int checkSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                        hex.append(String.format("%02x", b));
                    }
                    if (!RELEASE_CERT_SHA256.isEmpty() && RELEASE_CERT_SHA256.equalsIgnoreCase(hex.toString())) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static boolean isPackageNameValid(Context context) {
        return BuildConfig.APPLICATION_ID.equals(context.getPackageName());
    }
}
