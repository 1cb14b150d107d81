package com.almerio.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin targeting BossBarHud; currently has no injections.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public class BossBarHudMixin {
}
