package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The VideoView the content screens place in their layouts for native (non-YouTube) videos. */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
