/*
 * Plays the mod end to end. Each play call starts a fresh JVM running
 * net.fabricmc.loader.impl.Launcher with this test's class path, inside a per-test temporary game
 * directory. It writes scripted lines to that JVM's stdin and returns everything it printed. The
 * lines name incoming messages, keys, mouse moves, commands, waits and render requests. The
 * asserts match the printed draw calls and the config/almerio.json left behind. Calls within one
 * test share only that file, since each is a new process.
 */
package com.almerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, played through the stand-in host as a player plays it. */
class JobsTest {
    @TempDir
    Path game;

    /** Starts the host in the game directory, feeds it the console lines and returns what it printed. */
    static String play(Path game, String... lines) throws Exception {
        // Uses the same Java runtime and class path as the test run. Merging stderr into stdout
        // puts the [error] lines counted below into the returned text.
        Process host = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launcher")
                .directory(game.toFile()).redirectErrorStream(true).start();
        // All lines go at once with a closing newline, so play() with no lines sends one empty
        // line. Closing stdin before reading gives the host its end of input.
        try (Writer in = new OutputStreamWriter(host.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        String out = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, host.waitFor(), out);
        return out;
    }

    String play(String... lines) throws Exception {
        return play(game, lines);
    }

    String config() throws IOException {
        return Files.readString(game.resolve("config/almerio.json")).replaceAll("\\s", "");
    }

    static int count(String out, String regex) {
        return (int) Pattern.compile(regex, Pattern.MULTILINE).matcher(out).results().count();
    }

    @Test
    void load() throws Exception {
        String out = play();
        assertTrue(out.contains("Hello Fabric world!"), out);
        assertTrue(out.contains("[낚시트래커] 초기화 완료!"), out);
    }

    @Test
    void chatAndSystemMessages() throws Exception {
        // The coloured and plain +1,200XP lines count once, so job XP is 1,200 + 7 = 1,207. Points
        // are 35, and the blessing's 3 makes the total 38. Only the player's own catch counts,
        // giving one fish with 고등어 last.
        String out = play("chat §a+1,200XP §f+35pts", "chat +1,200XP +35pts", "game +12.5 낚시 경험치 (3",
                "game +7 직업 경험치 (2", "game 파티 낚시 1.5 엔트로피, 0.5 엔트로피 적응력", "game 별의 축복 효과로 3P",
                "game ꔽ 고등어(을)를 낚았습니다", "game ꔽ 민수가 참치(을)를 낚았습니다", "game 직업 특수 드랍 아이템",
                "game 핫스팟 보주 효과로", "game 폭풍의 부름 보주 효과로", "render");
        for (String line : new String[] {"직업XP    1,207", "스킬XP    12.5", "낚시  1 마리", "엔트로피  1.5", "적응력    0.5",
                "직업포인트  35", "추가축복    3 P", "총합  38", "특수드롭  1 회", "핫스팟     1 회", "폭풍의부름 1 회", "마지막  고등어"}) {
            assertTrue(out.contains(line), line + " in\n" + out);
        }
    }

    @Test
    void actionBarTitleAndSubtitle() throws Exception {
        String out = play("actionbar +1,000XP +10pts", "title ꔽ 고등어(을)를 낚았습니다", "subtitle +2 낚시 경험치 (1", "render");
        assertTrue(out.contains("직업XP    1,000") && out.contains("낚시  1 마리") && out.contains("스킬XP    2.0"), out);
    }

    @Test
    void bossBars() throws Exception {
        // Both identical bossbar texts count, 12.5 + 12.5 = 25.0, when the bar was emptied and a
        // wait of 70 passed before the text came back.
        String out = play("bossbar 1 +12.5 낚시 경험치 (3", "wait 5", "bossbar 1", "wait 70", "bossbar 1 +12.5 낚시 경험치 (3", "wait 2", "render");
        assertTrue(out.contains("스킬XP    25.0"), out);
    }

    @Test
    void boosters() throws Exception {
        // End times are written relative to now in the server's format. Minutes are whole, so
        // three minutes ahead shows 1 or 2, and two hours ahead shows 110 to 129.
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yy. M. d. a h:mm", Locale.KOREAN);
        String out = play("game ꔽ 스킬 경험치 부스터 효과가 " + LocalDateTime.now().plusMinutes(3).format(time) + "까지",
                "game ꔽ 직업 경험치 부스터 효과가 " + LocalDateTime.now().plusHours(2).format(time) + "까지", "render");
        assertTrue(Pattern.compile("FFFF5533 스킬  [12]분 남음").matcher(out).find(), out);
        assertTrue(Pattern.compile("FF44FFAA 직업  1[12]\\d분 남음").matcher(out).find(), out);
    }

    @Test
    void hud() throws Exception {
        String out = play("render", "game 파티 낚시 1 엔트로피 2 엔트로피 적응력", "render", "key F3", "wait 3", "render", "quit");
        // Splitting on the party header requires it exactly once. It is missing in the first
        // render and drawn after the party message. After F3, no 경험치 header is drawn at all.
        String[] frames = out.split("─ 파티낚시");
        assertTrue(count(frames[0], "^fill \\d+ 1 418 ") > 0 && !frames[0].contains("─ 보주효과"), out);
        assertEquals(2, frames.length, out);
        assertEquals(0, count(frames[1], "^text.*─ 경험치"), out);
    }

    @Test
    void countdown() throws Exception {
        // After the stop and restart, the timer ends during the wait of 1220. The two messages
        // after that still give only one session-end line.
        String out = play("/낚시 타이머 1", "render", "/낚시 타이머 중지", "render", "/낚시 타이머 1", "wait 1220",
                "game 안녕", "game 안녕");
        assertEquals(1, count(out, "목표까지  00:5\\d"), out);
        assertEquals(1, count(out, "세션 종료!"), out);
    }

    @Test
    void hudPosition() throws Exception {
        String out = play("/낚시 위치 100 50", "render");
        assertTrue(out.contains("text 100 50 FF778899 ─ 경험치"), out);
        assertEquals("{\"x\":100,\"y\":50,\"scale\":100,\"visible\":true}", config());
        // A new process reads the saved file, so the reset must have written the defaults back.
        play("/낚시 위치 초기화");
        assertEquals("{\"x\":-1,\"y\":5,\"scale\":100,\"visible\":true}", config());
    }

    @Test
    void hudSizeAndRefusedArgument() throws Exception {
        String out = play("/낚시 크기 150", "/낚시 크기 300", "/낚시 크기", "render");
        // Rows step 16 apart at 150% scale, against 11 at 100% and 13 at 120% further below. The
        // values 300 and the bare command each print one [error].
        assertTrue(Pattern.compile("text \\d+ 5 .*─ 경험치\\ntext \\d+ 21 ").matcher(out).find(), out);
        assertEquals(2, count(out, "^\\[error]"), out);
        assertTrue(config().contains("\"scale\":150"), config());
    }

    @Test
    void reset() throws Exception {
        String out = play("game +1,200XP +35pts", "game ꔽ 스킬 부스터 효과가 99. 1. 1. 오후 3:00까지", "key F6", "wait 3", "render");
        assertTrue(out.contains("[actionbar] §a[낚시트래커] 전체 초기화 완료!"), out);
        assertTrue(out.contains("직업XP    0\n") && out.contains("직업포인트  0\n") && out.contains("─ 부스터"), out);
    }

    @Test
    void showHide() throws Exception {
        String out = play("key F7", "wait 3", "render", "quit");
        // Hidden means no text call at all. The saved visible:false makes the next process start
        // hidden, and its F7 shows the HUD again.
        assertTrue(out.contains("[actionbar] §a[낚시트래커] HUD 꺼짐") && !out.contains("text "), out);
        assertTrue(config().contains("\"visible\":false"), config());
        out = play("key F7", "wait 3", "render");
        assertTrue(out.contains("HUD 켜짐") && out.contains("─ 경험치"), out);
    }

    @Test
    void dragMode() throws Exception {
        String out = play("key F8 down", "wait 5", "key ESCAPE", "wait 3", "mouse 600 40", "wait 3", "button down", "wait 3",
                "mouse 500 100", "wait 3", "render", "button up", "wait 3", "key F8 up", "wait 3", "render");
        // The drag-mode label appears only in the render made while F8 is held.
        assertEquals(1, count(out, "드래그 모드  §7\\|"), out);
        assertEquals("{\"x\":212,\"y\":35,\"scale\":100,\"visible\":true}", config());
    }

    @Test
    void elapsedTime() throws Exception {
        String out = play("game ꔽ 고등어(을)를 낚았습니다", "wait 30", "render", "wait 220", "render");
        // After a wait of 30 the timer reads 00:01. By the second render it is idle and shows the
        // paused mark.
        assertTrue(out.contains("FFFFFFFF 경과  00:01\n"), out);
        assertTrue(out.contains("경과  00:1") && out.contains("§7(중지)"), out);
    }

    @Test
    void settingsKeptAcrossStarts() throws Exception {
        play("/낚시 위치 100 50", "/낚시 크기 120");
        String out = play("render");
        assertTrue(out.contains("text 100 50 FF778899 ─ 경험치\ntext 100 63 "), out);
        Files.writeString(game.resolve("config/almerio.json"), "{ not json");
        out = play("render");
        // The broken file leaves the defaults: the header at y 5 and the next row at y 16.
        assertTrue(count(out, "^fill \\d+ 1 418 ") > 0 && count(out, "─ 경험치\ntext \\d+ 16 ") == 1, out);
    }
}
