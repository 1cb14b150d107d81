/*
 * Stand-in for Minecraft 1.21.9's InputUtil (the game is not served here).
 */
package net.minecraft;

public class class_3675 {
    /** InputUtil.Type. */
    public enum class_307 {
        field_1668
    }
}
