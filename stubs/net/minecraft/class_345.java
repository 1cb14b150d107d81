/*
 * Stand-in for Minecraft 1.21.9's ClientBossBar (the game is not served here).
 */
package net.minecraft;

public class class_345 {
    private final class_2561 name;

    class_345(class_2561 name) {
        this.name = name;
    }

    public class_2561 method_5414() {
        return name;
    }
}
