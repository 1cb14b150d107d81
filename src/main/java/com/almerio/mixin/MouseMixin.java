package com.almerio.mixin;

import com.almerio.HudDragManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into Mouse class to intercept button and cursor events for HUD drag management.
 * Uses @Inject with require=0 so failures are silently ignored.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {

    /**
     * Runs at HEAD and never cancels, so vanilla click handling still follows. The window and
     * modifier arguments are dropped.
     */
    @Inject(method = "method_1601", at = @At("HEAD"), require = 0)
    private void onMouseButton(long window, int button, int action, int mods, CallbackInfo ci) {
        HudDragManager.onMouseButton(button, action);
    }

    /**
     * Coordinates are forwarded as received, before vanilla processes the movement.
     */
    @Inject(method = "method_1600", at = @At("HEAD"), require = 0)
    private void onCursorPos(long window, double x, double y, CallbackInfo ci) {
        HudDragManager.onCursorPos(x, y);
    }
}
