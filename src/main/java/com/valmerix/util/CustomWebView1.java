/*
 * A WebView subclass with the three standard view constructors, so it can be created in code or
 * inflated from XML with or without a default style. Its touch override hands every event to
 * WebView and returns WebView's own result.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

public class CustomWebView1 extends WebView {
    public CustomWebView1(Context context) {
        super(context);
    }

    public CustomWebView1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomWebView1(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setParentScrollView(ScrollView scrollView) {
    }

    public void setJson(String str) {
    }

    @Override // android.webkit.WebView, android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getAction();
        return super.onTouchEvent(motionEvent);
    }
}
