package com.almerio.mixin;

import com.almerio.ChatParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for InGameHud — passes actionbar and title/subtitle messages to the parser.
 * All methods use obfuscated names with @Inject.
 * require = 0 on everything so a mismatch doesn't crash the game.
 * Mapped: setOverlayMessage=method_1758, setTitle=method_34004, setSubtitle=method_34002
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    // Actionbar message
    @Inject(method = "method_1758", at = @At("HEAD"), require = 0)
    private void onOverlay(class_2561 message, boolean tinted, CallbackInfo ci) {
        // Skip null so getString() is never called on it.
        if (message != null) {
            // Runs at HEAD, so the parser sees the text before the HUD handles it. Formatting is
            // lost and only the plain string is passed.
            ChatParser.handleMessage(message.getString());
        }
    }

    // Title
    @Inject(method = "method_34004", at = @At("HEAD"), require = 0)
    private void onTitle(class_2561 title, CallbackInfo ci) {
        // Titles, subtitles and actionbar text share one parser entry with no source tag, so the
        // parser can only tell them apart by content.
        if (title != null) {
            ChatParser.handleMessage(title.getString());
        }
    }

    // Subtitle
    @Inject(method = "method_34002", at = @At("HEAD"), require = 0)
    private void onSubtitle(class_2561 subtitle, CallbackInfo ci) {
        if (subtitle != null) {
            ChatParser.handleMessage(subtitle.getString());
        }
    }
}
