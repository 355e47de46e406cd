/*
 * Carries the toolbar settings that OnezBaseActivity.initToolbarContainer reads: subclasses fill a
 * Builder in needTitleBar and return build(context), or null for no toolbar. Defaults mark unset
 * values, so the root layout's own look stays unless a field is set: an empty title, background
 * -1, title color 0 and image ids of 0 are all skipped. isFloat makes the toolbar transparent and
 * lets the content start under it.
 */
package com.zenvinia.pet.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class ToolBarBuilder {

    public String title;
    public int backgroundColor;
    public int titleColor;
    /**
     * Applied as the left view's background only when greater than 0.
     */
    public int leftNavBtnImg;
    public View.OnClickListener leftNavBtnListener;
    /**
     * The right image is shown, with its listener, only when this is greater than 0.
     */
    public int rightNavBtnImg;
    /**
     * Attached to the right image and to the right text, whichever of them is present.
     */
    public View.OnClickListener rightNavBtnListener;
    /**
     * When true, the content margin is set to 0 and the toolbar and its container get transparent
     * backgrounds, overriding backgroundColor.
     */
    public boolean isFloat;
    /**
     * Null or empty leaves the right text view hidden.
     */
    public String rightText;

    public ToolBarBuilder(String title, int backgroundColor, int titleColor, int leftNavBtnImg, View.OnClickListener leftNavBtnListener, int rightNavBtnImg, View.OnClickListener rightNavBtnListener, boolean isFloat, String rightText) {
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.leftNavBtnImg = leftNavBtnImg;
        this.leftNavBtnListener = leftNavBtnListener;
        this.rightNavBtnImg = rightNavBtnImg;
        this.rightNavBtnListener = rightNavBtnListener;
        this.isFloat = isFloat;
        this.rightText = rightText;
    }

    public static class Builder {
        /**
         * The empty default is skipped by initToolbarContainer, so the layout's own title text
         * stays.
         */
        private String title = "";
        /**
         * -1 is skipped in initToolbarContainer, so by default the layout background stays.
         */
        private int backgroundColor = -1;
        /**
         * 0 is skipped in initToolbarContainer, so by default the layout title color stays.
         */
        private int titleColor = 0;
        private int leftNavBtnImg;
        private View.OnClickListener leftNavBtnListener;
        private int rightNavBtnImg;
        private View.OnClickListener rightNavBtnListener;
        private boolean isFloat;
        private String rightText;

        public static Builder getBuilder() {
            return new Builder();
        }

        public Builder bindTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder bindBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder bindTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder bindLeftNavBtnListener(View.OnClickListener leftNavBtnListener) {
            this.leftNavBtnListener = leftNavBtnListener;
            return this;
        }

        public Builder bindRightNavBtnImg(int rightNavBtnImg) {
            this.rightNavBtnImg = rightNavBtnImg;
            return this;
        }

        /**
         * Any non-empty text makes the right text view visible.
         */
        public Builder bindRightNavBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * The same listener serves both the right image and the right text.
         */
        public Builder bindightNavBtnListener(View.OnClickListener rightNavBtnListener) {
            this.rightNavBtnListener = rightNavBtnListener;
            return this;
        }

        public Builder bindFloat(boolean isFloat) {
            this.isFloat = isFloat;
            return this;
        }

        /**
         * A null or empty title becomes an empty string, which initToolbarContainer treats as
         * unset.
         */
        public ToolBarBuilder build(Context context) {
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            return new ToolBarBuilder(title, backgroundColor, titleColor, leftNavBtnImg, leftNavBtnListener, rightNavBtnImg, rightNavBtnListener, isFloat, rightText);
        }
    }
}
