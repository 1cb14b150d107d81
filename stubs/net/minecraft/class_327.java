/*
 * Stand-in for Minecraft 1.21.9's TextRenderer (the game is not served here): a fixed width
 * per character, § codes not counted.
 */
package net.minecraft;

public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return text.replaceAll("§.?", "").length() * CHAR_WIDTH;
    }
}
