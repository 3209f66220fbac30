/*
 * Holds one bottom bar entry: its title, icon, drawing rectangle and alpha, with value equality
 * over all four. The icon is fixed at construction, while title, rect and alpha stay writable.
 * Each of them feeds hashCode, so changing one while the item sits in a hash-based collection
 * leaves it filed under its old hash.
 */
package app.ui.bottombar;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class BottomBarItem {

    public final Drawable icon;

    public RectF rect;
    public String title;
    public int alpha;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && other instanceof BottomBarItem) {
                BottomBarItem that = (BottomBarItem) other;
                if (Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.icon, that.icon) && Intrinsics.areEqual(this.rect, that.rect) && this.alpha == that.alpha) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final void setTitle(String title) {
        // Null titles are rejected, which keeps the non-null title that the constructor also
        // requires.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public int hashCode() {
        int alphaHash = 0;
        int titleHash = this.title != null ? this.title.hashCode() : 0;
        int iconHash = this.icon != null ? this.icon.hashCode() : 0;
        int rectHash = this.rect != null ? this.rect.hashCode() : 0;
        if (this.alpha != 0) {
            alphaHash = this.alpha;
        }
        // Combines the four hashes with multiplier 31. For a null title, icon and rect with alpha
        // 5, the result is ((0*31+0)*31+0)*31+5 = 5.
        return ((titleHash * 31 + iconHash) * 31 + rectHash) * 31 + alphaHash;
    }

    public String toString() {
        return "BottomBarItem(title=" + this.title + ", icon=" + this.icon + ", rect=" + this.rect + ", alpha=" + this.alpha + ")";
    }

    /**
     * The mask lets a caller omit rect. Title, icon and the chosen rect must be non-null, or the
     * checks below throw.
     */
    public BottomBarItem(String title, Drawable icon, RectF rect, int alpha, int mask) {
        // Bit 4 of mask asks for the default, a new rect; otherwise the given rect is kept
        RectF rect2 = (mask & 4) != 0 ? new RectF() : rect;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(rect2, "rect");
        this.title = title;
        this.icon = icon;
        this.rect = rect2;
        this.alpha = alpha;
    }
}
