/*
 * Registers a client-side command tree rooted at 낚시 with three branches. 타이머 sets or stops the
 * countdown in FishingData, 위치 sets or resets the HUD position in HudConfig, and 크기 sets the HUD
 * scale. Brigadier parses and range-checks each integer argument before the executes block runs,
 * so out-of-range input never reaches these handlers. Each handler writes its values, saves
 * HudConfig where that changed, and sends a confirmation to the player. Returning 1 reports one
 * success.
 */
package com.almerio;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class HudCommand {

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("낚시")

                                .then(ClientCommandManager.literal("타이머")
                                        .then(ClientCommandManager.argument("분",
                                                        IntegerArgumentType.integer(1, 1440))
                                                .executes(ctx -> {
                                                    // The argument is already an integer from 1 to 1440
                                                    // and is used as minutes.
                                                    int min = IntegerArgumentType.getInteger(ctx, "분");
                                                    // Long arithmetic gives milliseconds: 90 becomes
                                                    // 5,400,000.
                                                    long ms = min * 60_000L;
                                                    // The start is read once, so the end is exactly
                                                    // start plus duration. ChatParser's checkCountdown
                                                    // compares the end with the clock, and
                                                    // getTimerDivisor uses the duration.
                                                    FishingData.countdownStartTime  = System.currentTimeMillis();
                                                    FishingData.countdownEndTime    = FishingData.countdownStartTime + ms;
                                                    FishingData.countdownDurationMs = ms;
                                                    // Cleared so that a new timer alerts again even if
                                                    // an earlier one already did.
                                                    FishingData.countdownAlerted    = false;
                                                    ctx.getSource()
                                                            .sendFeedback(class_2561.method_43470(
                                                                    "§a[낚시트래커] ⏳ 타이머 §f" + min + "분 §a설정!"));
                                                    return 1;
                                                }))
                                        .then(ClientCommandManager.literal("중지")
                                                .executes(ctx -> {
                                                    // All three times go back to -1, so checkCountdown
                                                    // returns at once and getTimerDivisor returns 0. The
                                                    // alert flag is cleared as well.
                                                    FishingData.countdownDurationMs  = -1;
                                                    FishingData.countdownStartTime   = -1;
                                                    FishingData.countdownEndTime     = -1;
                                                    FishingData.countdownAlerted     = false;
                                                    ctx.getSource()
                                                            .sendFeedback(class_2561.method_43470(
                                                                    "§e[낚시트래커] 타이머 중지"));
                                                    return 1;
                                                })))

                                .then(ClientCommandManager.literal("위치")
                                        .then(ClientCommandManager.argument("x",
                                                        IntegerArgumentType.integer(0, 3840))
                                                .then(ClientCommandManager.argument("y",
                                                                IntegerArgumentType.integer(0, 2160))
                                                        .executes(ctx -> {
                                                            // The argument types have already limited x to 0 to
                                                            // 3840 and y to 0 to 2160; both are written before a
                                                            // single save.
                                                            HudConfig cfg = HudConfig.get();
                                                            cfg.x = IntegerArgumentType.getInteger(ctx, "x");
                                                            cfg.y = IntegerArgumentType.getInteger(ctx, "y");
                                                            HudConfig.save();
                                                            ctx.getSource()
                                                                    .sendFeedback(class_2561.method_43470(
                                                                            "§a[낚시트래커] 위치: §f" + cfg.x + ", " + cfg.y));
                                                            return 1;
                                                        })))
                                        .then(ClientCommandManager.literal("초기화")
                                                .executes(ctx -> {
                                                    HudConfig cfg = HudConfig.get();
                                                    // Writes x = -1 and y = 5 to the same fields the 위치
                                                    // x y form sets, then saves.
                                                    cfg.x = -1;
                                                    cfg.y = 5;
                                                    HudConfig.save();
                                                    ctx.getSource()
                                                            .sendFeedback(class_2561.method_43470(
                                                                    "§a[낚시트래커] 위치 초기화"));
                                                    return 1;
                                                })))

                                .then(ClientCommandManager.literal("크기")
                                        .then(ClientCommandManager.argument("퍼센트",
                                                        IntegerArgumentType.integer(50, 200))
                                                .executes(ctx -> {
                                                    // Scale is a percentage from 50 to 200; the feedback
                                                    // reads it back from HudConfig.get() after saving.
                                                    HudConfig.get().scale =
                                                            IntegerArgumentType.getInteger(ctx, "퍼센트");
                                                    HudConfig.save();
                                                    ctx.getSource()
                                                            .sendFeedback(class_2561.method_43470(
                                                                    "§a[낚시트래커] 크기: §f"
                                                                            + HudConfig.get().scale + "%"));
                                                    return 1;
                                                })))
                )
        );
    }
}
