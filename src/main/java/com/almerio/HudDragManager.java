/*
 * Keeps two static flags, dragging and hovering, that start false and change only through their
 * setters. Other client code reads and sets them through plain static getters and setters.
 */
package com.almerio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HudDragManager {

    private static boolean isDragging  = false;

    private static boolean isHovering = false;

    public static boolean isDragging()  { return isDragging; }

    public static boolean isHovering() { return isHovering; }

    public static void setDragging(boolean v) { isDragging = v; }

    public static void setHovering(boolean v) { isHovering = v; }

    public static void onMouseButton(int button, int action) {

    }

    public static void onCursorPos(double physX, double physY) {

    }
}
