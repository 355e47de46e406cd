/*
 * Holds the isLight flag for the status bar; OnezBaseActivity passes its inverse to
 * StatusBarUtil.setStateBarTextColor, and getDefBuilder leaves it false until setLight is called.
 */
package com.zenvinia.pet.common.ui;

public class StatusBarBuilder {
    public boolean isLight;

    public StatusBarBuilder(boolean isLight) {
        this.isLight = isLight;
    }

    public static Builder getDefBuilder() {
        return new Builder();
    }

    public static class Builder {
        public boolean isLight;

        public Builder setLight(boolean isLight) {
            this.isLight = isLight;
            return this;
        }

        public StatusBarBuilder build() {
            return new StatusBarBuilder(isLight);
        }
    }
}
