/*
 * A logging helper whose log method has an empty body, so every message is discarded.
 */
package ir.dorrora.sesoot.utils;

public class LogUtils {
    public static void log(String logText) {
    }
}
