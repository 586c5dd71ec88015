package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.dialog.AppContext;
import app.prefs.SessionPrefs;

/**
 * Reads back the credential KeyStoreEncryptor stored: AES/GCM ciphertext and IV (Base64) in
 * SessionPrefs ENC_ID / IV, the AES key kept in the Android keystore under the alias from
 * preferences "LKDIALOGALIAS" (or, where no Android keystore exists, in the app's private
 * "app_keys" preferences under that alias).
 */
public class KeyStoreDecryptor {
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    public static final String KEY_PREFS = "app_keys";
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static KeyStoreDecryptor instance;
    private final Context context;

    private KeyStoreDecryptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized KeyStoreDecryptor getInstance(Context context) {
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new KeyStoreDecryptor(context);
        }
        return instance;
    }

    /** The stored "password number" text, or "" when nothing (readable) is stored. */
    public String decryptData2() {
        String data = SessionPrefs.getEncId(context);
        String iv = SessionPrefs.getIv(context);
        if (data == null || iv == null || data.isEmpty() || iv.isEmpty()) {
            return "";
        }
        try {
            String alias = AppContext.getInstance().getPreferences().getString("LKDIALOGALIAS", "LKDIALOGALIAS");
            Key key = getKey(context, alias);
            if (key == null) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The key under alias: from the Android keystore, else from the app-private key store. */
    static Key getKey(Context context, String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            return keyStore.getKey(alias, null);
        } catch (Exception noAndroidKeyStore) {
            SharedPreferences prefs = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
            String encoded = prefs.getString(alias, null);
            return encoded == null ? null : new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
        }
    }
}
