/*
 * Writes the first four bytes of an array as unsigned decimal numbers joined by one separator
 * string.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

public abstract class Ipv4Formatter {

    public static String formatAddress(byte[] data) {
        // Masking with 0xFF turns byte -64 into 192 instead of -64.
        int first = data[0] & 0xFF;
        String separator = H290d7bba._se_v1("").intern();
        return first + separator
                + (data[1] & 0xFF) + separator
                + (data[2] & 0xFF) + separator
                + (data[3] & 0xFF);
    }

}
