package com.zenvinia.pet.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.core.content.ContextCompat;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.R;

/**
 * Base clickable span that draws its text underlined in the color_FF6666 resource, read through
 * the application context; subclasses supply onClick.
 */
public abstract class OnezClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_FF6666));
        ds.setUnderlineText(true);
    }
}
