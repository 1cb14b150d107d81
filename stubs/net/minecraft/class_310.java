/*
 * Stand-in for Minecraft 1.21.9's MinecraftClient (the game is not served here).
 */
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724 = new class_746();
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window;
    private final class_340 debugHud = new class_340();

    class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * Only sets the screen's fields; the game's setScreen also calls removed() on the old screen
     * and init on the new one.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22789 = window.method_4486();
            screen.field_22790 = window.scaledHeight();
            screen.field_22793 = field_1772;
        }
    }

    public class_340 method_53526() {
        return debugHud;
    }
}
