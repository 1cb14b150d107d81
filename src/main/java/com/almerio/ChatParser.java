/*
 * Turns incoming game, chat and boss bar text into running totals in FishingData. Every text goes
 * through handleMessage, which strips color codes and then tries a fixed series of regexes, each
 * adding to its own counters. The combined XP-and-points line takes precedence over the separate
 * skill and job XP lines. The same gain can appear in both chat and a boss bar, so the three XP
 * paths remember their last value and time and drop repeats. Each call ends by checking whether a
 * countdown has run out and, if so, printing a session summary to the player once.
 */
package com.almerio;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ChatParser {

    /**
     * Removes hex colors written as §x plus six §-digit pairs, as well as single § color and
     * format codes. For example, "§x§f§f§0§0§0§0Hi" becomes "Hi".
     */
    private static final Pattern COLOR_STRIP = Pattern.compile("§x(§[0-9a-fA-F]){6}|§[0-9a-fklmnorA-FK-OR]");

    /**
     * For example, "+1,234.5XP +12pts" gives groups "1,234.5" and "12"; parse later removes the
     * commas.
     */
    private static final Pattern XP_PTS_COMBO =
            Pattern.compile("\\+([\\d,]+(?:\\.\\d+)?)XP\\s*\\+([\\d,]+(?:\\.\\d+)?)pts");
    /**
     * Captures the leading '+' amount on a skill XP line; an opening parenthesis followed by a
     * digit must come after the label.
     */
    private static final Pattern SKILL_XP_BAR =
            Pattern.compile("\\+([\\d,]+(?:\\.\\d+)?)\\s*.*낚시\\s*경험치\\s*\\(\\d");
    /**
     * Same shape as SKILL_XP_BAR but with the job label; its amount goes to jobXP.
     */
    private static final Pattern JOB_XP_BAR =
            Pattern.compile("\\+([\\d,]+(?:\\.\\d+)?)\\s*.*직업\\s*경험치\\s*\\(\\d");
    /**
     * Captures the first entropy value and the value right before the adaptability label; neither
     * group allows commas, so both are parsed directly.
     */
    private static final Pattern PARTY_FISH =
            Pattern.compile("파티\\s*낚시.*?(\\d+(?:\\.\\d+)?)\\s*엔트로피.*?(\\d+(?:\\.\\d+)?)\\s*엔트로피\\s*적응력");
    private static final Pattern STAR_BLESS =
            Pattern.compile("별의\\s*축복\\s*효과로\\s*([\\d.]+)P");
    /**
     * The lazy group ends at the first particle phrase, so group 1 is only the text between the
     * marker and that phrase.
     */
    private static final Pattern FISH_CAUGHT =
            Pattern.compile("ꔽ\\s+(.+?)\\(을\\)를\\s*낚았습니다");
    private static final Pattern JOB_DROP =
            Pattern.compile("직업 특수 드랍 아이템");
    private static final Pattern HOTSPOT =
            Pattern.compile("핫스팟.*보주 효과로");
    private static final Pattern STORM =
            Pattern.compile("폭풍의 부름.*보주 효과로");
    /**
     * Groups: 1 is the booster type, 2 to 4 are year, month and day, 5 is the 오전/오후 marker, and 6
     * and 7 are hour and minute.
     */
    private static final Pattern BOOSTER = Pattern.compile(
            "ꔽ\\s+(스킬|직업).*부스터.*효과가\\s+(\\d+)\\.\\s*(\\d+)\\.\\s*(\\d+)\\.\\s*(오전|오후)\\s*(\\d+):(\\d+)까지");

    // The same gain can arrive via chat and boss bar; repeats within this window are ignored
    private static final long DEDUP_MS = 3000L;

    /**
     * Last counted combo; a time of -1 means nothing has been counted yet, so the first combo is
     * never treated as a repeat.
     */
    private static double lastComboXp  = -1;
    private static double lastComboPts = -1;
    private static long   lastComboTime = -1;

    /**
     * Same bookkeeping for standalone job and skill XP lines, each with its own value and time.
     */
    private static double lastJobXpVal  = -1;
    private static long   lastJobXpTime = -1;

    private static double lastSkillXpVal  = -1;
    private static long   lastSkillXpTime = -1;

    public static void register() {

        // Game messages and player chat both go to handleMessage; the other callback arguments are
        // ignored.
        ClientReceiveMessageEvents.GAME.register((msg, overlay) ->
                handleMessage(msg.getString()));

        ClientReceiveMessageEvents.CHAT.register((msg, sm, sender, params, ts) ->
                handleMessage(msg.getString()));

    }

    public static void handleBossBar(String text) {
        // Boss bar text takes the same path as chat, so both sources share the dedup state.
        handleMessage(text);
    }

    private static String strip(String raw) {
        return COLOR_STRIP.matcher(raw).replaceAll("").trim();
    }

    public static void handleMessage(String raw) {

        String text = strip(raw);
        long now = System.currentTimeMillis();

        // Set whenever the combo regex matches, even when the gain is dropped as a repeat, so a
        // combo line is never also counted as separate XP lines.
        boolean comboMatched = false;
        Matcher m = XP_PTS_COMBO.matcher(text);
        if (m.find()) {
            comboMatched = true;
            double xp  = parse(m.group(1));
            double pts = parse(m.group(2));

            // Example: "+500XP +10pts" is counted at time t, then the same line arrives from a
            // boss bar at t+1200 ms. Both differences are under 0.001 and 1200 < 3000, so it is
            // skipped. Different values, or a gap of 3000 ms or more, would be counted.
            boolean dup = lastComboTime >= 0
                    && Math.abs(xp  - lastComboXp)  < 0.001
                    && Math.abs(pts - lastComboPts) < 0.001
                    && now - lastComboTime < DEDUP_MS;

            if (!dup) {
                // A combo line's XP goes to jobXP, never to skillXP.
                FishingData.jobXP += xp;
                FishingData.jobPoints += pts;
                lastComboXp  = xp;
                lastComboPts = pts;
                lastComboTime = now;
                // Each counted gain opens an active-time period if none is open and refreshes the
                // idle clock.
                FishingData.onFishingActivity();
            }
        }

        if (!comboMatched) {

            // Skill and job lines are checked independently, so one text can add to both.
            m = SKILL_XP_BAR.matcher(text);
            if (m.find()) {
                double v = parse(m.group(1));
                if (!isDup(v, lastSkillXpVal, lastSkillXpTime)) {
                    FishingData.skillXP += v;
                    lastSkillXpVal = v;
                    lastSkillXpTime = now;
                    FishingData.onFishingActivity();
                }
            }

            m = JOB_XP_BAR.matcher(text);
            if (m.find()) {
                double v = parse(m.group(1));
                if (!isDup(v, lastJobXpVal, lastJobXpTime)) {
                    FishingData.jobXP += v;
                    lastJobXpVal = v;
                    lastJobXpTime = now;
                    FishingData.onFishingActivity();
                }
            }
        }

        // The party, blessing, drop, hotspot and storm counters have no repeat check and do not
        // mark fishing activity.
        m = PARTY_FISH.matcher(text);
        if (m.find()) {
            FishingData.partyEntropy      += Double.parseDouble(m.group(1));
            FishingData.partyAdaptability += Double.parseDouble(m.group(2));
        }

        m = STAR_BLESS.matcher(text);
        if (m.find()) FishingData.blessingP += Double.parseDouble(m.group(1));

        m = FISH_CAUGHT.matcher(text);
        if (m.find()) {
            // Trimmed so the first-word check below never starts at a space.
            String captured = m.group(1).trim();
            if (!isOtherPlayerFish(captured)) {
                FishingData.fishCount++;
                FishingData.lastFish = captured;
                FishingData.onFishingActivity();
            }
        }

        // Each of these counters rises by at most one per text, however often its phrase appears.
        if (JOB_DROP.matcher(text).find())  FishingData.dropCount++;
        if (HOTSPOT.matcher(text).find())   FishingData.hotspotCount++;
        if (STORM.matcher(text).find())     FishingData.stormCount++;

        m = BOOSTER.matcher(text);
        if (m.find()) parseBooster(m);

        // The countdown is checked only here, so an expired timer is noticed when the next text
        // arrives.
        checkCountdown();
    }

    private static boolean isDup(double v, double last, long lastTime) {
        // True only if a previous value exists, lies within 0.001 of v, and was recorded less than
        // DEDUP_MS before the current clock reading.
        return lastTime >= 0
                && Math.abs(v - last) < 0.001
                && System.currentTimeMillis() - lastTime < DEDUP_MS;
    }

    private static double parse(String s) {
        // Removes thousands separators first: "1,234.5" becomes 1234.5.
        return Double.parseDouble(s.replace(",", ""));
    }

    private static void parseBooster(Matcher m) {
        String type  = m.group(1);
        int year  = Integer.parseInt(m.group(2));
        int month = Integer.parseInt(m.group(3));
        int day   = Integer.parseInt(m.group(4));

        boolean pm   = m.group(5).equals("오후");
        int hour  = Integer.parseInt(m.group(6));
        int min   = Integer.parseInt(m.group(7));

        // A year below 100 gets 2000 added.
        if (year < 100) year += 2000;
        // Converts 12-hour to 24-hour time: 오후 3 becomes 15, 오후 12 stays 12, and 오전 12 becomes 0.
        if (pm && hour != 12) hour += 12;
        if (!pm && hour == 12) hour = 0;

        Calendar cal = Calendar.getInstance();
        // Calendar uses the default time zone, and its months start at zero, hence month - 1.
        cal.set(year, month - 1, day, hour, min, 0);
        // getInstance starts at the current time, so milliseconds are cleared to land exactly on
        // the minute.
        cal.set(Calendar.MILLISECOND, 0);

        long end = cal.getTimeInMillis();
        // Any type other than 스킬, which the regex limits to 직업, sets the job booster end time.
        if ("스킬".equals(type)) {
            FishingData.skillBoosterEndTime = end;
        } else {
            FishingData.jobBoosterEndTime = end;
        }
    }

    // A first word ending in a Korean subject particle ('가', or '이' after a final consonant) names another player
    private static boolean isOtherPlayerFish(String captured) {

        int idx = captured.indexOf(' ');
        // Because the caller trims captured, a space can never sit at index 0, so t is never
        // empty.
        if (idx < 0) return false;
        String t = captured.substring(0, idx);
        char last = t.charAt(t.length() - 1);

        if (last == '가') return true;

        if (last == '이' && t.length() >= 2) {
            char prev = t.charAt(t.length() - 2);
            // Hangul syllables from 가 to 힣 come in groups of 28, where offset 0 means no final
            // consonant. '준' gives (0xC900 - 0xAC00) % 28 = 4, so a first word ending in 준이 marks
            // another player, while '미' gives 0 and does not.
            if (prev >= '가' && prev <= '힣') {
                return (prev - '가') % 28 != 0;
            }
        }
        // A text with no space, or a first word without these endings, counts as the player's own
        // catch.
        return false;
    }

    private static void checkCountdown() {
        // An end time of -1 means no timer is set; countdownAlerted stops the summary from
        // repeating.
        if (FishingData.countdownEndTime == -1) return;
        if (FishingData.countdownAlerted) return;
        if (System.currentTimeMillis() < FishingData.countdownEndTime) return;

        // The flag is set before the player check, so when field_1724 is null the summary is
        // skipped and not retried.
        FishingData.countdownAlerted = true;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Prints a framed summary of the session totals; the 총합 line uses getTotalPoints, which
        // leaves out XP.
        mc.field_1724.method_7353(class_2561.method_43470("§6══════════════════════════"), false);
        mc.field_1724.method_7353(class_2561.method_43470("§e⏰ [낚시트래커] 세션 종료!"), false);
        mc.field_1724.method_7353(class_2561.method_43470("§6══════════════════════════"), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§a직업XP     §f%,.0f", FishingData.jobXP)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§a스킬XP     §f%,.1f", FishingData.skillXP)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§e낚시       §f%d마리", FishingData.fishCount)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§b파티낚시   §f%.1f / %.1f", FishingData.partyEntropy, FishingData.partyAdaptability)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§6보주       §f핫스팟 %d / 폭풍 %d", FishingData.hotspotCount, FishingData.stormCount)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§d직업포인트 §f%,.0f", FishingData.jobPoints)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§d추가축복   §f%.0fP", FishingData.blessingP)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§e총합       §f%,.0f", FishingData.getTotalPoints())), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§b특수드랍   §f%d회", FishingData.dropCount)), false);
        mc.field_1724.method_7353(class_2561.method_43470(String.format("§7세션시간   §f%s", FishingData.formatTime(FishingData.getElapsedMs()))), false);
        mc.field_1724.method_7353(class_2561.method_43470("§6══════════════════════════"), false);
    }

}
