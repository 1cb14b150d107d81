/*
 * Stand-in for Minecraft 1.21.9's ClientPlayerEntity (the game is not served here).
 */
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
