/*
 * Stand-in for Minecraft 1.21.9's InGameHud (the game is not served here).
 */
package net.minecraft;

public class class_329 {
    private final class_337 bossBarHud = new class_337();

    public class_337 method_1740() {
        return bossBarHud;
    }

    public void method_1758(class_2561 message, boolean tinted) {
    }

    public void method_34004(class_2561 title) {
    }

    public void method_34002(class_2561 subtitle) {
    }
}
