/*
 * Drives ChatParser and FishingData directly in the test JVM, clearing their static state before
 * each test. It covers dropped repeats within three seconds, ignored catches of other players, and
 * booster end times with two-digit years and the 12-hour clock. It also covers FishingData's
 * remaining-minute, idle-pause and time-format helpers.
 */
package com.almerio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on: the parser's and FishingData's. */
class RulesTest {
    @BeforeEach
    void reset() {
        FishingData.reset();
    }

    @Test
    void repeatsWithinThreeSecondsAreDroppedAndTheComboSkipsTheBars() throws InterruptedException {
        ChatParser.handleMessage("+1,234.5XP +10pts");
        ChatParser.handleMessage("+1,234.5XP +10pts");
        ChatParser.handleMessage("+1,234.5XP +11pts");
        ChatParser.handleMessage("+2 낚시 경험치 (1");
        ChatParser.handleMessage("+2 낚시 경험치 (1");
        ChatParser.handleMessage("+2 직업 경험치 (1");
        ChatParser.handleMessage("+5XP +1pts +9 낚시 경험치 (1");
        // Worked example: 1,234.5 counts twice, because the exact repeat is dropped but the +11pts
        // line differs. Adding 2 job XP and 5 from the combo gives 2,476. Points are 10 + 11 + 1 =
        // 22. Skill XP stays 2, because the repeat is dropped and the combo's +9 is not added.
        assertEquals(2476, FishingData.jobXP, 1e-9);
        assertEquals(22, FishingData.jobPoints, 1e-9);
        assertEquals(2, FishingData.skillXP, 1e-9);

        // Past the three-second window the same texts count again, giving 2,481 and 4.
        Thread.sleep(3100);
        ChatParser.handleMessage("+5XP +1pts");
        ChatParser.handleMessage("+2 낚시 경험치 (1");
        assertEquals(2481, FishingData.jobXP, 1e-9);
        assertEquals(4, FishingData.skillXP, 1e-9);
    }

    @Test
    void anotherPlayersCatchIsNotCounted() {
        for (String name : new String[] {"민수가 참치", "철민이 참치", "영수이 참치", "큰 참치", "참치"}) {
            ChatParser.handleMessage("ꔽ " + name + "(을)를 낚았습니다");
        }
        // Two of the five are taken as other players' catches. The last one, plain 참치, sets
        // lastFish.
        assertEquals(3, FishingData.fishCount);
        assertEquals("참치", FishingData.lastFish);
    }

    @Test
    void boosterTimesTakeTwoDigitYearsAnd12HourClock() {
        // 오후 3:30 becomes 15:30, 오후 12:30 stays 12:30, and 오전 12:05 becomes 0:05.
        ChatParser.handleMessage("ꔽ 스킬 경험치 부스터 효과가 25. 3. 4. 오후 3:30까지");
        assertEquals(millis(2025, 3, 4, 15, 30), FishingData.skillBoosterEndTime);
        ChatParser.handleMessage("ꔽ 스킬 경험치 부스터 효과가 2025. 3. 4. 오후 12:30까지");
        assertEquals(millis(2025, 3, 4, 12, 30), FishingData.skillBoosterEndTime);
        ChatParser.handleMessage("ꔽ 직업 경험치 부스터 효과가 2025. 3. 4. 오전 12:05까지");
        assertEquals(millis(2025, 3, 4, 0, 5), FishingData.jobBoosterEndTime);
    }

    private static long millis(int year, int month, int day, int hour, int minute) {
        return LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    void boosterMinutesIdlePauseAndTimeFormat() {
        long now = System.currentTimeMillis();
        assertEquals(-1, FishingData.getBoosterRemainingMin(-1));
        assertEquals(0, FishingData.getBoosterRemainingMin(now - 1000));
        // Minutes round down, so 179 s ahead gives 2. A past end gives 0, and -1 stays -1.
        assertEquals(2, FishingData.getBoosterRemainingMin(now + 179_000));

        FishingData.periodStartMs = now - 20_000;
        FishingData.lastFishMs = now - 9_000;
        FishingData.pauseTimerIfIdle();
        assertEquals(now - 20_000, FishingData.periodStartMs);
        FishingData.lastFishMs = now - 11_000;
        // An idle time of 9 s keeps the period running. An idle time of 11 s ends it, sets
        // periodStartMs to -1 and adds its 20 s to totalActiveMs.
        FishingData.pauseTimerIfIdle();
        assertEquals(-1, FishingData.periodStartMs);
        assertEquals(20, FishingData.totalActiveMs / 1000);

        assertEquals("00:00", FishingData.formatTime(0));
        assertEquals("02:05", FishingData.formatTime(125_000));
        assertEquals("1:02:05", FishingData.formatTime(3_725_000));
    }
}
