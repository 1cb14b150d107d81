/*
 * Client entry point: it loads HudConfig, then registers key bindings, chat parsing, the HUD
 * overlay, client commands and a per-tick boss bar watcher, in that order, and logs a ready line.
 * Each client tick, the watcher reads the text of every boss bar. It forwards to ChatParser only
 * texts that differ from the last one seen for that UUID, and it forgets UUIDs that have
 * disappeared.
 */
package com.almerio;

import com.almerio.mixin.BossBarHudAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class AlmeRioMod implements ClientModInitializer {

    public static final String MOD_ID = "almerio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Last text seen per boss bar UUID; only the tick callback below reads or writes it.
     */
    private static final Map<UUID, String> lastBossBarTexts = new HashMap<>();

    @Override
    public void onInitializeClient() {
        HudConfig.load();
        KeyBindings.register();
        ChatParser.register();
        HudOverlay.register();
        HudCommand.register();
        registerBossBarWatcher();
        LOGGER.info("[낚시트래커] 초기화 완료!  F6=초기화 / F7=HUD토글 / F8=드래그모드");
    }

    private void registerBossBarWatcher() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips the tick while field_1724 or field_1705 is null, because field_1705 is
            // dereferenced right after.
            if (client.field_1724 == null || client.field_1705 == null) return;
            try {

                class_337     bossBarHud  = client.field_1705.method_1740();
                Map<UUID, class_345> bars =
                        ((BossBarHudAccessor) bossBarHud).getBossBars();

                // Only changed boss bar texts are passed on to the parser
                for (Map.Entry<UUID, class_345> entry : bars.entrySet()) {
                    UUID uuid = entry.getKey();
                    String text = entry.getValue().method_5414().getString();
                    String last = lastBossBarTexts.get(uuid);
                    // A UUID with no entry gives a null last, which never equals the text, so a
                    // new bar's first text always counts as changed.
                    if (!text.equals(last)) {
                        lastBossBarTexts.put(uuid, text);
                        ChatParser.handleBossBar(text);
                    }
                }

                // Drops entries for UUIDs no longer present, so a bar that comes back with its old
                // text is passed on again.
                lastBossBarTexts.keySet().retainAll(bars.keySet());
            } catch (Exception ignored) {

            }
        });
    }
}
