/*
 * Encrypts one text with AES/GCM so that KeyStoreDecryptor can read it back. encryptAndStore looks
 * the key up through KeyStoreDecryptor.getKey, so both classes share one key per alias, and calls
 * createKey only when that lookup returns null. It then writes the fresh IV and ciphertext to
 * SessionPrefs, replacing the previous pair.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.KeyGenerator;

import app.prefs.SessionPrefs;

/**
 * Stores a text the way KeyStoreDecryptor reads it: AES/GCM ciphertext and IV (Base64, NO_WRAP)
 * in SessionPrefs ENC_ID / IV, the AES key in the Android keystore under the given alias (or,
 * where no Android keystore exists, Base64 in the private "app_keys" preferences under it).
 */
public class KeyStoreEncryptor {
    private static KeyStoreEncryptor instance;
    private final Context context;

    private KeyStoreEncryptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The instance is replaced when the caller's application context (or the context itself, if
     * that is null) is a different object; the check is by reference.
     */
    public static synchronized KeyStoreEncryptor getInstance(Context context) {
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new KeyStoreEncryptor(context);
        }
        return instance;
    }

    public void encryptAndStore(String alias, String text) throws UnrecoverableEntryException, NoSuchAlgorithmException,
            NoSuchProviderException, KeyStoreException, IOException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, SignatureException, IllegalBlockSizeException, BadPaddingException {
        Key key = KeyStoreDecryptor.getKey(context, alias);
        if (key == null) {
            key = createKey(alias);
        }
        Cipher cipher = Cipher.getInstance(KeyStoreDecryptor.TRANSFORMATION);
        // No IV is passed, so the cipher picks one; getIV returns it, and it must be stored
        // because decryption needs the same IV.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // UTF-8 here matches the UTF-8 decoding in KeyStoreDecryptor.
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Both values use NO_WRAP Base64, which is the flag the decryptor decodes with.
        SessionPrefs.setIv(context, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
        SessionPrefs.setEncId(context, Base64.encodeToString(data, Base64.NO_WRAP));
    }

    private Key createKey(String alias) throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStoreDecryptor.ANDROID_KEY_STORE);
            keyStore.load(null);
            // Naming the keystore provider keeps the key inside the Android keystore under alias,
            // where KeyStoreDecryptor.getKey finds it later.
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KeyStoreDecryptor.ANDROID_KEY_STORE);
            // GCM with no padding matches the shared TRANSFORMATION; a keystore key limited this
            // way refuses other modes.
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generator.generateKey();
        } catch (KeyStoreException | CertificateException noAndroidKeyStore) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            Key key = generator.generateKey();
            SharedPreferences prefs = context.getSharedPreferences(KeyStoreDecryptor.KEY_PREFS, Context.MODE_PRIVATE);
            // commit writes synchronously, so the key is saved before ciphertext that depends on
            // it is stored.
            prefs.edit().putString(alias, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
            return key;
        }
    }
}
