/*
 * Stand-in for com.calvotro.clhaze.CLHaze, the maker's native body codec (a JNI library that no
 * registry serves and that is not in the tree). This is our own small codec with the same static
 * calls: Deflate/Inflate are zlib (java.util.zip); encode/decode are a keyed XOR stream (SHA-256 of
 * key, salt and block counter), so decode(key, encode(key, data, stamp), getApiSalt(stamp)) == data.
 * It is not the maker's format and does not read the maker's data.
 */
package com.calvotro.clhaze;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class CLHaze {

    private CLHaze() {
    }

    public static byte[] Deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    /** Returns null when the data is not zlib data. */
    public static byte[] Inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** The salt that pairs with a stamp sent in a header (epoch minutes or seconds as an int). */
    public static String getApiSalt(int timestamp) {
        return String.valueOf(timestamp);
    }

    public static byte[] encode(String key, byte[] data, String stamp) {
        return xor(key, data, stamp);
    }

    public static byte[] decode(String key, byte[] data, String salt) {
        return xor(key, data, salt);
    }

    private static byte[] xor(String key, byte[] data, String salt) {
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] seed = ((key == null ? "" : key) + '\n' + (salt == null ? "" : salt)).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        byte[] block = null;
        for (int i = 0; i < data.length; i++) {
            int j = i % 32;
            if (j == 0) {
                sha.reset();
                sha.update(seed);
                int counter = i / 32;
                sha.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
                block = sha.digest();
            }
            out[i] = (byte) (data[i] ^ block[j]);
        }
        return out;
    }
}
