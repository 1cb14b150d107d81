/*
 * Stand-in for Minecraft 1.21.9's BossBarHud (the game is not served here).
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();
}
