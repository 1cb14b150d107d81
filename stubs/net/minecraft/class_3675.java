/*
 * Stand-in for Minecraft 1.21.9's InputUtil (the game is not served here).
 */
package net.minecraft;

public class class_3675 {
    /** InputUtil.Type. */
    public enum class_307 {
        field_1668
    }

    /** InputUtil.Key: a key of the keyboard, by its GLFW code. */
    public static class class_306 {
        private final int code;

        public class_306(int code) {
            this.code = code;
        }

        public int method_1444() {
            return code;
        }
    }
}
