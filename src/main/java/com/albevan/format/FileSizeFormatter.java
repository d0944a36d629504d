/*
 * Formats a count with one decimal and a power-of-1000 suffix letter; counts below 1000 come back
 * as plain digits.
 */
package com.albevan.format;

public class FileSizeFormatter {

    public static String formatSize(long size) {
        if (size < 1000) {
            return size + "";
        }
        else {
            int exp = (int) (Math.log(size) / Math.log(1000));
            return String.format("%.1f %c", size / Math.pow(1000, exp), "kmgTPE".charAt(exp - 1));
        }
    }
}
