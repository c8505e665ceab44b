/*
 * Accepts a message in stamp and discards it, since the method body is empty.
 */
package com.calvotro.imuseum.ui.views;

public class LogHelper {
    public static void stamp(String msg) {
    }
}
