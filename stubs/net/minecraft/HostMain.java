/*
 * Stand-in for the Minecraft 1.21.9 client's main loop (the game is not served here): a GLFW
 * window of 854x480 pixels at GUI scale 2 with no GL context, a player in a world, 20 ticks a
 * second, the keyboard and mouse through GLFW, and a console on standard input that plays the
 * server's and the player's part (see README).
 */
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.Launcher;

/**
 * Unlike the game, it creates no OpenGL context, and it draws the HUD and any open screen only
 * when a "render" console line arrives, not every frame.
 */
public final class HostMain {
    private static final long TICK_NANOS = 50_000_000L;
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;

    private final class_310 client;
    private final long window;
    private final Robot robot;
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final FabricClientCommandSource source;

    private HostMain(long window) throws Exception {
        this.window = window;
        this.client = new class_310(new class_1041(window, WIDTH, HEIGHT, 2));
        this.source = message -> client.field_1724.method_7353(message, false);
        this.robot = new Robot();
    }

    public static void main(String[] args) throws Exception {
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start: is there an X display?");
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        long window = glfwCreateWindow(WIDTH, HEIGHT, "Minecraft 1.21.9", 0, 0);
        if (window == 0) throw new IllegalStateException("GLFW could not open a window");
        glfwFocusWindow(window);

        HostMain game = new HostMain(window);
        Launcher.startEntrypoints();
        // Passes null where Fabric API hands the callback a CommandRegistryAccess.
        ClientCommandRegistrationCallback.EVENT.invoker().register(game.commands, null);
        game.run();
        glfwDestroyWindow(window);
        glfwTerminate();
        System.exit(0);
    }

    private void run() throws Exception {
        class_312 mouse = new class_312();
        glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            if (action != GLFW_PRESS) return;
            if (key == GLFW_KEY_F3) {
                // The debug HUD flips as soon as F3 is pressed, while the game toggles it when F3
                // is released and lets F3 combine with other keys.
                client.method_53526().shown = !client.method_53526().shown;
            } else if (client.field_1755 == null) {
                class_304.onKeyPressed(key);
            } else if (key == GLFW_KEY_ESCAPE && client.field_1755.method_25421()) {
                client.field_1755.method_25419();
            }
        });
        glfwSetMouseButtonCallback(window, mouse::method_1601);
        glfwSetCursorPosCallback(window, mouse::method_1600);

        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) console.add(line);
            } catch (IOException ignored) {
            }
            console.add("quit");
        });
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        int waiting = 0;
        while (true) {
            glfwPollEvents();
            if (client.field_1755 != null) client.field_1755.method_25393();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);

            // One console line a tick, as the game handles what arrives between its ticks.
            String line = waiting > 0 ? null : console.poll();
            if (waiting > 0) waiting--;
            if ("quit".equals(line)) return;
            if (line != null) waiting = perform(line);
            next += TICK_NANOS;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
    }

    /** Carries out one console line; returns the ticks to wait before the next. */
    private int perform(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        class_2561 text = class_2561.method_43470(rest);
        switch (words[0]) {
            case "chat" -> {
                client.field_1724.method_7353(text, false);
                ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(text, null, null, null, Instant.now());
            }
            case "game" -> {
                client.field_1724.method_7353(text, false);
                ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(text, false);
            }
            case "actionbar" -> client.field_1705.method_1758(text, false);
            case "title" -> client.field_1705.method_34004(text);
            case "subtitle" -> client.field_1705.method_34002(text);
            case "bossbar" -> bossBar(rest);
            case "key" -> key(rest.split(" "));
            case "mouse" -> {
                String[] xy = rest.split(" ");
                int[] left = new int[1], top = new int[1];
                glfwGetWindowPos(window, left, top);
                robot.mouseMove(left[0] + Integer.parseInt(xy[0]), top[0] + Integer.parseInt(xy[1]));
            }
            case "button" -> {
                if (rest.equals("down")) robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                else robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            }
            case "wait" -> {
                return Integer.parseInt(rest);
            }
            case "render" -> render();
            case "" -> {
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown console line: " + line);
                try {
                    commands.execute(line.substring(1), source);
                } catch (CommandSyntaxException e) {
                    System.out.println("[error] " + e.getMessage());
                }
            }
        }
        return 0;
    }

    private void bossBar(String rest) {
        String[] idAndText = rest.split(" ", 2);
        UUID id = UUID.nameUUIDFromBytes(idAndText[0].getBytes(StandardCharsets.UTF_8));
        if (idAndText.length > 1) {
            client.field_1705.method_1740().field_2060.put(id, new class_345(class_2561.method_43470(idAndText[1])));
        } else {
            client.field_1705.method_1740().field_2060.remove(id);
        }
    }

    private void key(String[] nameAndState) throws ReflectiveOperationException {
        int code = KeyEvent.class.getField("VK_" + nameAndState[0]).getInt(null);
        String state = nameAndState.length > 1 ? nameAndState[1] : "";
        if (!state.equals("up")) robot.keyPress(code);
        if (!state.equals("down")) robot.keyRelease(code);
    }

    private void render() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        if (client.field_1755 != null) {
            double[] x = new double[1], y = new double[1];
            glfwGetCursorPos(window, x, y);
            double scale = client.method_22683().method_4495();
            client.field_1755.method_25394(context, (int) (x[0] / scale), (int) (y[0] / scale), 0);
        }
    }
}
