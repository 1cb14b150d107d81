/*
 * Stand-in for Minecraft 1.21.9's DebugHud, the F3 screen (the game is not served here).
 */
package net.minecraft;

public class class_340 {
    boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
