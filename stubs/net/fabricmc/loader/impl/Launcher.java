/*
 * Stand-in for Fabric Loader's launcher (Fabric Loader is not served here): the start of the
 * stand-in host. It bootstraps Mixin with HostMixinService, side CLIENT, adds the mixin configs
 * that fabric.mod.json names, reaches Mixin's DEFAULT phase, then loads the game and the mods
 * through a class loader that passes each class through Mixin's transformer. The game calls
 * startEntrypoints() once its MinecraftClient exists.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Reads only the one fabric.mod.json that its own class loader can see, so it sets up a single
 * mod, whereas Fabric Loader discovers every mod it is given.
 */
public final class Launcher {
    private static final String GAME_MAIN = "net.minecraft.HostMain";
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "org.lwjgl.", "org.slf4j.", "com.google.",
            "net.fabricmc.api.", "net.fabricmc.loader."};

    private static JsonObject mod;
    static ClassLoader gameLoader;

    public static void main(String[] args) throws Throwable {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Each "mixins" entry must be a plain string here, while Fabric Loader also accepts an
        // object with "config" and "environment".
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        gameLoader = new GameClassLoader(Launcher.class.getClassLoader(),
                HostMixinService.transformerFactory.createTransformer());
        Thread.currentThread().setContextClassLoader(gameLoader);
        try {
            gameLoader.loadClass(GAME_MAIN).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Creates and calls the "main", then the "client" entrypoints of fabric.mod.json, in their order. */
    public static void startEntrypoints() throws ReflectiveOperationException {
        // The "entrypoints", "main" and "client" keys must all be present, and each entry must be
        // a plain class name; Fabric Loader treats a missing key as no entrypoints and also
        // accepts adapter objects.
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement name) throws ReflectiveOperationException {
        return Class.forName(name.getAsString(), true, gameLoader).getDeclaredConstructor().newInstance();
    }

    /** Loads the game's and the mods' classes itself, each passed through Mixin's transformer. */
    private static final class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
            super(parent);
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (String prefix : PARENT_FIRST) {
                if (name.startsWith(prefix)) return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) resolveClass(loaded);
                return loaded;
            }
        }
    }

    static byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
