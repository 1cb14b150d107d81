/*
 * Stand-in for Brigadier's Message (Brigadier is not served here).
 */
package com.mojang.brigadier;

public interface Message {
    String getString();
}
