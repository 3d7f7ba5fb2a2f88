/*
 * A Button that shrinks to 90% around its centre when pressed and grows back on release or cancel.
 * onTouchEvent chooses the direction and builds the animation through createAnimation, then passes
 * the event on to Button so clicks still work. The constructors that take attributes, and the
 * size-and-state one, turn off all-caps text.
 */
package com.app.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

public class AnimatedButton extends Button {

    int width;
    int height;
    boolean state = false;

    float textSize;

    public AnimatedButton(Context context) {
        super(context);
    }

    public AnimatedButton(Context context, int width, int height, boolean state) {
        super(context);
        this.width = width;
        this.height = height;
        this.state = state;

        setAllCaps(false);
    }

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
    }

    public AnimatedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAllCaps(false);
    }

    @Override
    public void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        Animation animation;

        // Shrink on press, restore on release or cancel
        switch (e.getActionMasked()) {
            // The scale goes from 1.0 to 0.9 over 100 ms, so a 200 px wide button is drawn 180 px
            // wide.
            case MotionEvent.ACTION_DOWN:
                animation = createAnimation(100, 1.0f, 0.9f);

                this.startAnimation(animation);
                break;
            // Both grow the button from 0.9 back to 1.0, so a gesture dragged away still ends at
            // full size. Other actions, such as moves, start no animation.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animation = createAnimation(100, 0.9f, 1.0f);
                this.startAnimation(animation);
                break;
        }

        // The scale only changes drawing, not bounds. Button's own result keeps normal click
        // handling.
        return super.onTouchEvent(e);
    }

    private ScaleAnimation createAnimation(long duration, float fromScale, float toScale){
        // Pivots of 0.5 relative to the view scale both axes equally about its centre.
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // Fill-after holds the end scale, so the button stays at 0.9 while pressed instead of
        // snapping back.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
