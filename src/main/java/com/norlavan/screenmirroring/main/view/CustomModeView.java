package com.norlavan.screenmirroring.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A connection mode choice (Wi-Fi or hotspot); the open one is shown activated and opaque, a closed
 * one faded.
 */
public class CustomModeView extends TextView {
    public CustomModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpen(boolean open) {
        setActivated(open);
        setAlpha(open ? 1f : 0.4f);
    }
}
