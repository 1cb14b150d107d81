/*
 * Stand-in for Minecraft 1.21.9's RenderTickCounter (the game is not served here).
 */
package net.minecraft;

public interface class_9779 {
}
