/*
 * Draws the fishing-stats panel through Fabric's HudRenderCallback. Each frame, render checks that
 * a player exists and the panel is enabled, and has buildLines turn the static FishingData values
 * into colored rows. It then sizes the panel to its widest row and places it from HudConfig, where
 * a negative x docks it to the right edge. The border and corner colors and an extra hint row come
 * from HudDragManager's dragging and hovering flags, with dragging taking priority.
 */
package com.almerio;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * 인게임 HUD 오버레이 렌더러.
 * Fabric HudRenderCallback을 통해 화면에 통계를 표시합니다.
 */
@Environment(EnvType.CLIENT)
public class HudOverlay {

    // ── 색상 팔레트 ──────────────────────────────────────────────────────────
    private static final int BG       = 0xCC050508;
    private static final int C_HDR   = 0xFF778899;
    private static final int C_XP    = 0xFF66FF66;
    private static final int C_FISH  = 0xFFFFEE44;
    private static final int C_PARTY = 0xFF44DDDD;
    private static final int C_BOJU  = 0xFFFFAA22;
    private static final int C_POINT = 0xFFCC88FF;
    private static final int C_TOTAL = 0xFFFFFF44;
    private static final int C_BOOST = 0xFF44FFAA;
    private static final int C_TIMER = 0xFFFFFFFF;
    private static final int C_WARN  = 0xFFFF5533;
    private static final int C_SUB   = 0xFF556677;
    private static final int C_DRAG  = 0xFF44FF88; // 드래그 중 하이라이트 색

    // ── 레이아웃 상수 ─────────────────────────────────────────────────────────
    private static final int PAD_X  = 5;
    private static final int PAD_Y  = 4;
    private static final int LINE_H = 11;

    /**
     * One panel row: the text, which may hold § formatting codes, and the ARGB color it is drawn
     * in.
     */
    @Environment(EnvType.CLIENT)
    private record Line(String text, int color) {}

    /**
     * Adds render as a HUD render listener, so it runs each time the HUD is drawn; nothing else
     * here calls render.
     */
    public static void register() {
        HudRenderCallback.EVENT.register(HudOverlay::render);
    }

    private static void render(class_332 ctx, class_9779 tick) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn without a player, when the check below returns true, or while the panel
        // is toggled off.
        if (mc.field_1724 == null) return;
        if (mc.method_53526().method_53536()) return;

        HudConfig cfg = HudConfig.get();
        if (!cfg.visible) return;

        float  s    = cfg.scale / 100.0f;
        // Spacing scales with cfg.scale but has floors: at scale 50, padX is (int)2.5 = 2 and
        // lineH is (int)5.5 = 5, raised to 8; at scale 150 they become 7 and 16.
        int    padX = Math.max(2, (int)(PAD_X * s));
        int    padY = Math.max(2, (int)(PAD_Y * s));
        int    lineH = Math.max(8, (int)(LINE_H * s));

        boolean dragging = HudDragManager.isDragging();
        boolean hovering = HudDragManager.isHovering();

        // Rows are rebuilt every frame, so the panel's height and width follow the current
        // FishingData values.
        List<Line> lines = buildLines();

        // 너비: 가장 긴 줄(힌트 줄 포함) 기준
        int maxW = 40;
        // Width starts at a floor of 40 and grows to the widest row; the hint text is measured
        // too, so the hint always fits inside the panel.
        for (Line line : lines) {
            maxW = Math.max(maxW, mc.field_1772.method_1727(line.text()));
        }
        if (dragging) {
            maxW = Math.max(maxW, mc.field_1772.method_1727("§a✥ 이동 중..."));
        } else if (hovering) {
            maxW = Math.max(maxW, mc.field_1772.method_1727("§7[F8] 드래그 모드"));
        }

        // x < 0 이면 화면 오른쪽에 붙여 표시
        int screenW = mc.method_22683().method_4486();
        // With x < 0 the panel hugs the right edge: for screenW 480, maxW 100 and padX 5, x = 480
        // - 100 - 10 - 4 = 366, so the panel runs from 361 to 471.
        int    x    = cfg.x < 0 ? screenW - maxW - padX * 2 - 4 : cfg.x;
        int    y    = cfg.y;

        // The hint adds one row: 12 rows at lineH 11 with padY 4 give bgH = 132 + 8 = 140.
        int extraLines = (dragging || hovering) ? 1 : 0;
        int totalLines = lines.size() + extraLines;
        int bgH = totalLines * lineH + padY * 2;

        // The panel starts one padding left of and above the text origin, so text drawn at (x, y)
        // sits inside it.
        int bx = x - padX, by = y - padY;
        int bw = maxW + padX * 2;

        // 배경
        ctx.method_25294(bx, by, bx + bw, by + bgH, BG);

        // ── 테두리 (드래그 중이면 초록빛 하이라이트) ──
        int borderColor  = dragging ? 0xFF00BB55 : hovering ? 0xFF2277DD : 0xFF334455;
        int innerBorder  = dragging ? 0x5500FF77 : hovering ? 0x220066FF : 0x11AACCFF;
        // The four edges are 2 units thick and lie inside the panel bounds, over the background.
        ctx.method_25294(bx,         by,          bx + bw, by + 2,   borderColor);
        ctx.method_25294(bx,         by + bgH - 2, bx + bw, by + bgH, borderColor);
        ctx.method_25294(bx,         by,          bx + 2,  by + bgH, borderColor);
        ctx.method_25294(bx + bw - 2, by,         bx + bw, by + bgH, borderColor);
        // 좁은 내부 하이라이트 선
        ctx.method_25294(bx + 2, by + 2, bx + bw - 2, by + 3, innerBorder);

        // 코너 강조
        int cornerColor = dragging ? 0xFF00FF88 : hovering ? 0xFF44AAFF : 0xFF4488AA;
        // The 4x4 corner squares come after the edges, so they paint over where the edges meet.
        ctx.method_25294(bx, by, bx + 4, by + 4, cornerColor);
        ctx.method_25294(bx + bw - 4, by, bx + bw, by + 4, cornerColor);
        ctx.method_25294(bx, by + bgH - 4, bx + 4, by + bgH, cornerColor);
        ctx.method_25294(bx + bw - 4, by + bgH - 4, bx + bw, by + bgH, cornerColor);

        // Rows go down from y one lineH at a time, with the hint row, if any, first.
        int ty = y;

        // 드래그 모드 힌트 줄
        if (dragging) {
            ctx.method_51433(mc.field_1772, "§a✥ 이동 중...", x, ty, C_DRAG, true);
            ty += lineH;
        } else if (hovering) {
            ctx.method_51433(mc.field_1772, "§7[F8] 드래그 모드", x, ty, C_SUB, true);
            ty += lineH;
        }

        for (Line line : lines) {
            ctx.method_51433(mc.field_1772, line.text(), x, ty, line.color(), true);
            ty += lineH;
        }
    }


    /**
     * Builds the rows in a fixed section order: XP, fishing, points, booster and timer. The party,
     * effect, drop, booster, countdown and last-catch rows appear only when their values are set.
     */
    private static List<Line> buildLines() {
        List<Line> lines = new ArrayList<>();

        // 경험치
        lines.add(new Line("─ 경험치", C_HDR));
        // %,.0f rounds to a whole number and adds grouping separators in the default locale.
        lines.add(new Line(String.format("직업XP    %,.0f", FishingData.jobXP),    C_XP));
        lines.add(new Line(String.format("스킬XP    %,.1f", FishingData.skillXP),   C_XP));

        // 낚시
        lines.add(new Line("─ 낚시", C_HDR));
        lines.add(new Line(String.format("낚시  %d 마리", FishingData.fishCount),   C_FISH));
        // The party section appears when either value is positive, and then shows both.
        if (FishingData.partyEntropy > 0 || FishingData.partyAdaptability > 0) {
            lines.add(new Line("─ 파티낚시", C_HDR));
            lines.add(new Line(String.format("  엔트로피  %.1f",   FishingData.partyEntropy),      C_PARTY));
            lines.add(new Line(String.format("  적응력    %.1f",   FishingData.partyAdaptability), C_PARTY));
        }
        if (FishingData.hotspotCount > 0 || FishingData.stormCount > 0) {
            lines.add(new Line("─ 보주효과", C_HDR));
            if (FishingData.hotspotCount > 0)
                lines.add(new Line(String.format("  핫스팟     %d 회", FishingData.hotspotCount), C_BOJU));
            if (FishingData.stormCount > 0)
                lines.add(new Line(String.format("  폭풍의부름 %d 회", FishingData.stormCount),   C_BOJU));
        }

        // 포인트
        lines.add(new Line("─ 포인트", C_HDR));
        lines.add(new Line(String.format("직업포인트  %,.0f",         FishingData.jobPoints),     C_POINT));
        lines.add(new Line(String.format("추가축복    %.0f P",        FishingData.blessingP),    C_POINT));
        // The total comes from getTotalPoints rather than being summed here.
        lines.add(new Line(String.format("  총합  %,.0f",             FishingData.getTotalPoints()), C_TOTAL));
        if (FishingData.dropCount > 0)
            lines.add(new Line(String.format("특수드롭  %d 회", FishingData.dropCount), C_PARTY));

        // 부스터
        long skillMin = FishingData.getBoosterRemainingMin(FishingData.skillBoosterEndTime);
        long jobMin   = FishingData.getBoosterRemainingMin(FishingData.jobBoosterEndTime);
        // A negative remaining time hides that booster, and the header appears only if at least
        // one is shown.
        if (skillMin >= 0 || jobMin >= 0) {
            lines.add(new Line("─ 부스터", C_HDR));
            // Five minutes or less switches the row to the warning color.
            if (skillMin >= 0)
                lines.add(new Line(String.format("스킬  %d분 남음", skillMin),
                        skillMin <= 5 ? C_WARN : C_BOOST));
            if (jobMin >= 0)
                lines.add(new Line(String.format("직업  %d분 남음", jobMin),
                        jobMin   <= 5 ? C_WARN : C_BOOST));
        }

        // 타이머
        lines.add(new Line("─ 타이머", C_HDR));
        // A periodStartMs of zero or less counts as stopped, so the row gets a grey (중지) suffix
        // and the dim color.
        boolean running = FishingData.periodStartMs > 0;
        lines.add(new Line("경과  " + FishingData.formatTime(FishingData.getElapsedMs())
                + (running ? "" : " §7(중지)"), running ? C_TIMER : C_SUB));
        // A countdown row needs a set end time (not -1), no alert yet, and time still left.
        if (FishingData.countdownEndTime != -1 && !FishingData.countdownAlerted) {
            long rem = FishingData.countdownEndTime - System.currentTimeMillis();
            if (rem > 0)
                lines.add(new Line("목표까지  " + FishingData.formatTime(rem), C_BOJU));
        }
        // The last-catch row is left out while lastFish is empty.
        if (!FishingData.lastFish.isEmpty())
            lines.add(new Line("마지막  " + FishingData.lastFish, C_PARTY));

        return lines;
    }
}
