/*
 * Stand-in for Minecraft 1.21.9's Text (the game is not served here).
 */
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_2561 method_43470(String string) {
        return () -> string;
    }

    static class_2561 method_43473() {
        return method_43470("");
    }
}
