// Stand-in for MoEngage's in-app nudge widget (not served): an empty view; no nudge is ever shown.
package com.moengage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NudgeView extends FrameLayout {
    public NudgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
