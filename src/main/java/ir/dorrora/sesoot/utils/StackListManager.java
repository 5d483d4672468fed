/*
 * Reorders a list of screen names in place by adjacent swaps, which moves one entry and keeps all
 * other entries in their relative order.
 */
package ir.dorrora.sesoot.utils;

import java.util.Collections;
import java.util.List;

public class StackListManager {

    /**
     * Moves the first occurrence of screen to index 0, so [A,B,C] with C becomes [C,A,B]. The
     * screen must already be in the list, because indexOf returns -1 otherwise.
     */
    public static void updateStackIndex(List<String> stackScreensList, String screen) {
        while (stackScreensList.indexOf(screen) != 0) {
            int currentIndex = stackScreensList.indexOf(screen);
            Collections.swap(stackScreensList, currentIndex, currentIndex - 1);
        }
    }

    /**
     * Moves screen to the last index, so [A,B,C] with A becomes [B,C,A].
     */
    public static void updateStackToIndexFirst(List<String> stackScreensList, String screen) {
        int size = stackScreensList.size();
        while (stackScreensList.indexOf(screen) != size - 1) {
            int currentIndex = stackScreensList.indexOf(screen);
            Collections.swap(stackScreensList, currentIndex, currentIndex + 1);
        }
    }

    public static void updateTabStackIndex(List<String> stackScreensList, String screen) {
        // Appends a missing screen first, so the loop below always finds it.
        if (!stackScreensList.contains(screen))
            stackScreensList.add(screen);

        while (stackScreensList.indexOf(screen) != 0) {
            int currentIndex = stackScreensList.indexOf(screen);
            Collections.swap(stackScreensList, currentIndex, currentIndex - 1);
        }
    }

}
