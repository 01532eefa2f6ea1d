// Stand-in for the host ad framework's RatioFrameLayout: a FrameLayout that layouts can name.
package com.vimedia.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
