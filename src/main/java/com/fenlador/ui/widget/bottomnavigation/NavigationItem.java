package com.fenlador.ui.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * One tab of a {@link BottomNavigationBar}: a title and an icon file, either an asset path
 * ("svga/icon_home.svga") or a downloaded file.
 */
public class NavigationItem {

    @Nullable
    private final String assetPath;
    @Nullable
    private final File iconFile;
    private final String title;

    @ColorInt
    private int normalTextColor = Color.parseColor("#999999");
    @ColorInt
    private int selectedTextColor = Color.parseColor("#333333");
    private boolean repeatAnimation;
    private int iconOffset;
    @Nullable
    private BadgeItem badgeItem;

    /** assetPath: path of the icon inside the app's assets. */
    public NavigationItem(String assetPath, String title) {
        this.assetPath = assetPath;
        this.iconFile = null;
        this.title = title;
    }

    /** iconFile: the icon as a file on disk (for example a downloaded one). */
    public NavigationItem(File iconFile, String title) {
        this.assetPath = null;
        this.iconFile = iconFile;
        this.title = title;
    }

    public NavigationItem setNormalTextColor(@ColorInt int color) {
        this.normalTextColor = color;
        return this;
    }

    public NavigationItem setSelectedTextColor(@ColorInt int color) {
        this.selectedTextColor = color;
        return this;
    }

    /** Whether the icon animation repeats while the tab is selected, or plays once. */
    public NavigationItem setRepeatAnimation(boolean repeatAnimation) {
        this.repeatAnimation = repeatAnimation;
        return this;
    }

    /** Raises the icon by this many pixels (for an icon taller than the others). */
    public NavigationItem setIconOffset(int iconOffset) {
        this.iconOffset = iconOffset;
        return this;
    }

    public NavigationItem setBadgeItem(@Nullable BadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }

    String getTitle() {
        return title;
    }

    int getNormalTextColor() {
        return normalTextColor;
    }

    int getSelectedTextColor() {
        return selectedTextColor;
    }

    boolean isRepeatAnimation() {
        return repeatAnimation;
    }

    int getIconOffset() {
        return iconOffset;
    }

    @Nullable
    BadgeItem getBadgeItem() {
        return badgeItem;
    }

    /**
     * The icon decoded as a still image, or null when the file is missing or not a bitmap format
     * (an SVGA animation file cannot be decoded here).
     */
    @Nullable
    Bitmap loadIcon(Context context) {
        if (iconFile != null) {
            return iconFile.isFile() ? BitmapFactory.decodeFile(iconFile.getPath()) : null;
        }
        if (assetPath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
