/*
 * Stand-in for Minecraft 1.21.9's MessageType (the game is not served here).
 */
package net.minecraft;

public class class_2556 {
    /** MessageType.Parameters. */
    public static class class_7602 {
    }
}
