/*
 * Registers three key bindings in one almerio category: reset on F6, HUD toggle on F7 and drag
 * mode on F8. One end-of-tick handler acts on them. It handles each reset and toggle press and
 * polls the drag-mode key so HudDragScreen opens on press and closes on release. It also calls
 * FishingData.pauseTimerIfIdle every tick.
 */
package com.almerio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyBindings {
    /**
     * These stay null until register runs.
     */
    public static class_304 resetKey;
    public static class_304 toggleKey;
    public static class_304 dragModeKey;

    /**
     * The drag-mode key's state (F8 unless rebound) from the previous tick, used to act only on
     * the press and release edges.
     */
    private static boolean dragKeyWasHeld = false;

    /**
     * Call once. All three bindings share the almerio category.
     */
    public static void register() {
        resetKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.almerio.reset",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_F6,
                new class_304.class_11900(class_2960.method_60655("almerio", "category"))
        ));

        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.almerio.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_F7,
                new class_304.class_11900(class_2960.method_60655("almerio", "category"))
        ));

        dragModeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.almerio.dragmode",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_F8,
                new class_304.class_11900(class_2960.method_60655("almerio", "category"))
        ));

        // Runs once per client tick, after the tick's other work.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.method_22683() == null) return;
            long window = client.method_22683().method_4490();

            // 초기화 키 → 전체 초기화
            while (resetKey.method_1436()) {
                // The enclosing loop repeats while the binding reports a press, so each report
                // clears all FishingData.
                FishingData.reset();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                        class_2561.method_43470("§a[낚시트래커] 전체 초기화 완료!"), true);
                }
            }
            // 토글 키 → HUD 보이기/숨기기
            while (toggleKey.method_1436()) {
                HudConfig cfg = HudConfig.get();
                // The toggle is saved at once, and two presses handled in one tick cancel each
                // other out.
                cfg.visible = !cfg.visible;
                HudConfig.save();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                        class_2561.method_43470("§a[낚시트래커] HUD " + (cfg.visible ? "켜짐" : "꺼짐")), true);
                }
            }

            // 드래그 모드 키(기본 F8) → 누르고 있는 동안 드래그 모드 (누르면 열림 / 떼면 닫힘)
            boolean dragKeyHeld = GLFW.glfwGetKey(window, KeyBindingHelper.getBoundKeyOf(dragModeKey).method_1444()) == GLFW.GLFW_PRESS;
            // Reads the raw GLFW state of whatever key the binding is set to, so rebinding is
            // honored, and compares it with the previous tick to find press and release.
            if (dragKeyHeld && !dragKeyWasHeld) {
                // 누를 때 → 드래그 스크린 열기
                if (client.field_1755 == null) {
                    // The drag screen opens only when no other screen is up.
                    client.method_1507(new HudDragScreen());
                }
            } else if (!dragKeyHeld && dragKeyWasHeld) {
                // 뗄 때 → 드래그 스크린 닫기
                if (client.field_1755 instanceof HudDragScreen) {
                    // Release closes the screen only if it is the drag screen, so other screens
                    // stay open.
                    client.field_1755.method_25419();
                }
            }
            // Saved after both edge checks so the next tick compares against this one.
            dragKeyWasHeld = dragKeyHeld;

            // Runs every tick, whatever the keys do.
            FishingData.pauseTimerIfIdle();
        });
    }
}
