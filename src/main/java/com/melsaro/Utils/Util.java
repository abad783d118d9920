package com.melsaro.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Alerts, the typefaces read from the app's assets, and the encryption of a saved password.
 */
public class Util {

    private static final String KEY_STORE = "AndroidKeyStore";
    /**
     * The Keystore alias of the one key behind encrypt and decrypt; renaming it makes a new key,
     * and passwords saved earlier then decrypt to "".
     */
    private static final String PASSWORD_KEY = "loginPassword";
    private static final String CIPHER = "AES/GCM/NoPadding";

    /**
     * Shows an alert whose only button closes it.
     */
    public static void showAlert(Activity activity, String title, String message, String buttonText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    public static Typeface Calibari(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
    }

    public static Typeface getFontItalic(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Calibri_Italic.ttf");
    }

    /**
     * The Gujarati typeface in the given style (Typeface.NORMAL, BOLD, ...).
     */
    public static Typeface getGujarati(Context context, int style) {
        return Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Gujarati.ttf"), style);
    }

    /**
     * Encrypts text with an AES key kept in the Android Keystore: the IV and the sealed text, each
     * in Base64, split by ':'. Null if it can't be done, so that nothing is stored.
     */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            // No IV is given, so the cipher generates one; it is stored with the text because
            // decrypt needs it.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            // Base64 never yields ':', and NO_WRAP adds no line breaks, so the separator cannot
            // appear inside either part.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text that encrypt sealed, or "" if it can't be read back.
     */
    public static String decrypt(String sealed) {
        try {
            // A null value, or one without ':', makes parts[1] or split throw, ending in "" like
            // any other failure.
            String[] parts = sealed.split(":");
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The tag length is in bits and must match the tag encrypt produced, or doFinal fails.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            // doFinal checks the GCM tag, so altered or mismatched text throws instead of
            // returning wrong text.
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKey passwordKey() throws Exception {
        KeyStore store = KeyStore.getInstance(KEY_STORE);
        // The Android Keystore must be loaded before use, even with no stream to read.
        store.load(null);
        // The key is made once per device and reused from then on.
        if (store.containsAlias(PASSWORD_KEY)) {
            return (SecretKey) store.getKey(PASSWORD_KEY, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key permits only GCM without padding, matching CIPHER; another transformation would
        // be refused at init.
        generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
