/*
 * Stand-in for Minecraft 1.21.9's Identifier (the game is not served here).
 */
package net.minecraft;

public final class class_2960 {
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960();
    }
}
