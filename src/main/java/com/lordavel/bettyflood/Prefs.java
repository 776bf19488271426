/*
 * Stores simple key-value settings in one private properties file, selfshared.properties. Every
 * read opens and parses the whole file, and every write loads it, sets one key and rewrites the
 * whole file, so each call does file I/O. The typed getters parse the stored string and fall back
 * to the caller's default. All I/O errors are caught and dropped, so a failed read returns the
 * default and a failed write leaves the file unchanged without telling the caller.
 */
package com.lordavel.bettyflood;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Prefs {

    /**
     * A missing key, an unreadable file or a non-numeric value all return defValue.
     */
    public static final int getInt(Context mContext, String key, int defValue) {
        String value = readValue(mContext, key);
        int reValue = defValue;
        try {
            // Integer.valueOf(null) throws NumberFormatException, so a missing key also ends in
            // the catch; "12" gives 12, "12.5" gives defValue.
            reValue = Integer.valueOf(value);
        } catch (Exception e) {
        }

        return reValue;
    }

    public static final long getLong(Context mContext, String key, long defValue) {
        String value = readValue(mContext, key);
        long reValue = defValue;
        try {
            // Same fallback as getInt; Long.valueOf also accepts values past int range, such as
            // millisecond timestamps.
            reValue = Long.valueOf(value);
        } catch (Exception e) {
        }
        return reValue;
    }

    /**
     * Returns null when the file or the key is missing.
     */
    private static final String readValue(Context mContext, String key) {
        Properties props = new Properties();
        String value = null;
        try {
            FileInputStream in = mContext.openFileInput("selfshared.properties");
            props.load(in);
            in.close();
            value = props.getProperty(key);
        } catch (Exception e) {
        }
        return value;
    }

    public static final String getString(Context mContext, String key, String defValue) {
        String value = readValue(mContext, key);
        // Unlike the numeric getters, an empty stored string is returned as it is rather than
        // replaced by defValue.
        if (value != null) {
            return value;
        }
        return defValue;
    }

    /**
     * Any value other than "true" (ignoring case) reads as false, not as defValue.
     */
    public static final boolean getBoolean(Context mContext, String key, boolean defValue) {
        String value = readValue(mContext, key);
        boolean returnValue = defValue;
        // A missing key keeps defValue, so getBoolean(context, key, true) on a new file returns
        // true.
        if (value != null) {
            try {
                returnValue = Boolean.valueOf(value);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    public static final void putInt(Context mContext, String key, int value) {
        writeValue(mContext, key, String.valueOf(value));
    }

    public static final void putLong(Context mContext, String key, long value) {
        writeValue(mContext, key, String.valueOf(value));
    }

    /**
     * Properties rejects a null value with NullPointerException; writeValue's catch drops it, so
     * the stored key is left unchanged.
     */
    public static final void putString(Context mContext, String key, String value) {
        writeValue(mContext, key, value);
    }

    public static final void putBoolean(Context mContext, String key, boolean value) {
        writeValue(mContext, key, String.valueOf(value));
    }

    /**
     * Loads the existing file first so other keys survive, then rewrites all of it. When the file
     * does not exist, it is created at getFileStreamPath's location, the same private files
     * directory that openFileInput reads.
     */
    private static final void writeValue(Context mContext, String key, String value) {
        Properties prop = new Properties();
        try {
            File file = mContext.getFileStreamPath("selfshared.properties");
            FileOutputStream out = null;
            if (file != null && file.exists()) {
                FileInputStream in = mContext.openFileInput("selfshared.properties");
                prop.load(in);
                in.close();
                // The output stream is opened only after reading finishes, because opening with
                // MODE_PRIVATE empties the file before it could be loaded.
                out = mContext.openFileOutput("selfshared.properties", Context.MODE_PRIVATE);
            } else {
                out = new FileOutputStream(file);
            }
            prop.setProperty(key, value);
            // The null argument means store writes no caller comment of its own.
            prop.store(out, null);
            out.close();
        } catch (Exception e) {

        }
    }
}
