/*
 * Stand-in for Minecraft 1.21.9's SignedMessage (the game is not served here).
 */
package net.minecraft;

public class class_7471 {
}
