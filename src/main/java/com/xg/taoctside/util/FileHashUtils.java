/*
 * Streams a file through SHA-1 and prints the 20-byte digest as 40 lower-case hex characters.
 */
package com.xg.taoctside.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The upload key of a file: the hex SHA-1 of its content, so one content always has one key.
 */
public class FileHashUtils {
    public static String getFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros and prints negative bytes unsigned: byte 10 gives "0a" and
            // byte -1 gives "ff".
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
