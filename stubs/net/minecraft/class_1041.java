/*
 * Stand-in for Minecraft 1.21.9's Window (the game is not served here): a GLFW window of fixed
 * pixel size and GUI scale.
 */
package net.minecraft;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;
    private final double scale;

    class_1041(long handle, int width, int height, double scale) {
        this.handle = handle;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public long method_4490() {
        return handle;
    }

    public double method_4495() {
        return scale;
    }

    public int method_4486() {
        return (int) Math.ceil(width / scale);
    }

    int scaledHeight() {
        return (int) Math.ceil(height / scale);
    }
}
