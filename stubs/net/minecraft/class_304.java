/*
 * Stand-in for Minecraft 1.21.9's KeyBinding (the game is not served here): counts the
 * presses of its key that the keyboard hands it.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings known to the game's keyboard. */
    public static final List<class_304> KEYBOARD = new ArrayList<>();

    /** The key that this binding is bound to. */
    public final class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String key, class_3675.class_307 type, int code, class_11900 category) {
        this.boundKey = new class_3675.class_306(code);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    static void onKeyPressed(int key) {
        for (class_304 binding : KEYBOARD) {
            if (binding.boundKey.method_1444() == key) binding.timesPressed++;
        }
    }

    /** KeyBinding.Category. */
    public static class class_11900 {
        public class_11900(class_2960 id) {
        }
    }
}
