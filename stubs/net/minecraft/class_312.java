/*
 * Stand-in for Minecraft 1.21.9's Mouse (the game is not served here): the target of the mod's
 * MouseMixin, called from the GLFW mouse callbacks.
 */
package net.minecraft;

public class class_312 {
    public void method_1601(long window, int button, int action, int mods) {
    }

    public void method_1600(long window, double x, double y) {
    }
}
