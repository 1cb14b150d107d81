/*
 * Gives client code read access to the UUID-keyed boss bar map held by the targeted HUD class,
 * through a getter that Mixin generates.
 */
package com.almerio.mixin;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the boss bar map held by BossBarHud.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public interface BossBarHudAccessor {

    /**
     * The string names the target field directly, so it must match the runtime field name or the
     * accessor fails to apply.
     */
    @Accessor("field_2060")
    Map<UUID, class_345> getBossBars();
}
