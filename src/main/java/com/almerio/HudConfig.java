/*
 * Keeps the HUD's position, scale percentage and visibility in one shared static instance, stored
 * as pretty-printed JSON in almerio.json in the loader's config directory. load swaps in a new
 * instance, so code should read it through get after loading rather than hold an older reference.
 * save writes whichever instance is current.
 */
package com.almerio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * HUD 위치·크기·표시 설정. 설정 폴더의 almerio.json 에 저장됩니다.
 */
@Environment(EnvType.CLIENT)
public class HudConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static HudConfig instance = new HudConfig();

    /** -1 이면 화면 오른쪽에 붙여 표시 */
    public int x = -1;
    public int y = 5;
    /** 퍼센트 */
    public int scale = 100;
    public boolean visible = true;

    public static HudConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("almerio.json");
    }

    /**
     * A missing or unreadable file leaves the defaults.
     */
    public static void load() {
        try (Reader reader = Files.newBufferedReader(file())) {
            // Gson fills an object made by the no-argument constructor, so keys absent from the
            // file keep their field defaults.
            HudConfig read = GSON.fromJson(reader, HudConfig.class);
            // An empty file yields null, which leaves the current instance in place rather than
            // resetting it.
            if (read != null) instance = read;
        } catch (IOException | JsonParseException e) {
            instance = new HudConfig();
        }
    }

    public static void save() {
        try (Writer writer = Files.newBufferedWriter(file())) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            AlmeRioMod.LOGGER.error("[낚시트래커] 설정 저장 실패", e);
        }
    }
}
