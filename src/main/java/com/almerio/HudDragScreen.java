package com.almerio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * F8 누르는 동안 열리는 드래그 전용 화면.
 * 키를 떼면 자동으로 닫힘.
 *
 * - 마우스 좌클릭하면서 드래그 → HUD 이동
 * - F8 계속 누르고 있는 한 UI(스크린)는 유지됨
 */
@Environment(EnvType.CLIENT)
public class HudDragScreen extends class_437 {

    /** 마우스 클릭 드래그 중인지 */
    private boolean dragging = false;

    /**
     * Cursor position that the HUD has followed so far, in scaled GUI units. Each tick moves the
     * HUD by the whole units of the difference and keeps the fraction for later ticks, so it must
     * be reset whenever a drag starts.
     */
    private double lastX, lastY;

    public HudDragScreen() {
        super(class_2561.method_43473());
    }

    /** ESC로 닫기 비활성화 (F8 떼야만 닫힘) */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * 매 틱 호출됨.
     * F8 폴링은 KeyBindings에서 담당;
     * 여기서는 마우스 드래그로 HUD 이동만 처리.
     */
    @Override
    public void method_25393() {
        assert field_22787 != null;
        long window = field_22787.method_22683().method_4490();
        double guiScale = field_22787.method_22683().method_4495();

        // GLFW reports window pixels, while cfg.x/cfg.y are in scaled GUI units. At GUI scale 2, a
        // cursor at 300 px becomes 150.
        double[] mx = new double[1], my = new double[1];
        GLFW.glfwGetCursorPos(window, mx, my);
        double mouseX = mx[0] / guiScale;
        double mouseY = my[0] / guiScale;

        boolean clicking = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT)
                == GLFW.GLFW_PRESS;

        if (clicking) {
            // A drag starts on any tick the button is held with the cursor over the HUD, even if
            // the press began elsewhere.
            if (!dragging && isOverHud(mouseX, mouseY)) {
                dragging = true;
                // Seeding lastX/lastY here makes the first drag tick move by zero.
                lastX = mouseX;
                lastY = mouseY;
                HudDragManager.setDragging(true);
            } else if (dragging) {
                int dx = (int) (mouseX - lastX);
                int dy = (int) (mouseY - lastY);
                lastX += dx;
                lastY += dy;

                HudConfig cfg = HudConfig.get();
                // x < 0 (우측 자동 정렬)이면 실제 좌표로 변환
                if (cfg.x < 0) {
                    float scale = cfg.scale / 100.0f;
                    cfg.x = (int)(field_22787.method_22683().method_4486() - 160.0f * scale - 5);
                }
                // Position never goes below 0 on either axis. There is no right or bottom limit.
                cfg.x = Math.max(0, cfg.x + dx);
                cfg.y = Math.max(0, cfg.y + dy);
            }
        } else {
            // The config is written once per drag, on release, not every tick.
            if (dragging) {
                dragging = false;
                HudDragManager.setDragging(false);
                HudConfig.save();
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // 반투명 배경 (게임이 보이도록 약하게)
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);

        // 안내 텍스트
        context.method_27534(this.field_22793,
                class_2561.method_43470("§e✥ 드래그 모드  §7|  HUD 클릭+드래그  |  §eF8 §7놓으면 종료"),
                this.field_22789 / 2, 8, 0xFFFFFF);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Clearing the shared flag here keeps the overlay from staying in its drag look after the
        // screen closes.
        if (dragging) {
            dragging = false;
            HudDragManager.setDragging(false);
        }
        assert field_22787 != null;
        field_22787.method_1507(null);
    }

    // ── 현재 마우스가 HUD 위에 있는지 ────────────────────────────────────────

    /**
     * 스케일 기준 고정 크기(170×260)로 히트 영역을 계산.
     * 왼쪽·위쪽에 약간의 여백을 줘서 클릭 편의성 확보.
     */
    private boolean isOverHud(double mx, double my) {
        HudConfig cfg = HudConfig.get();
        if (!cfg.visible) return false;
        float scale = cfg.scale / 100.0f;

        int screenW = field_22787.method_22683().method_4486();
        int hudX = cfg.x < 0 ? (int)(screenW - 160.0f * scale - 5) : cfg.x;
        int hudY = cfg.y;

        // The hit box reaches 5 px left and 4 px above the origin. At scale 150 it spans 255 × 390
        // beyond that.
        return mx >= hudX - 5 && mx <= hudX + 170.0f * scale
            && my >= hudY - 4 && my <= hudY + 260.0f * scale;
    }
}
