// Stand-in for overscroll-decor (me.everything:overscroll-decor-android), which no registry here
// serves: a small working bounce. Dragging past either end moves the view by a damped share of the
// drag; on release it springs back.
package me.everything.android.ui.overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class HorizontalOverScrollBounceEffectDecorator implements View.OnTouchListener {
    private static final float DAMPING = 3f;
    private static final long BOUNCE_BACK_MS = 300;

    private final IOverScrollDecoratorAdapter adapter;
    private float lastX;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public HorizontalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter) {
        this.adapter = adapter;
        adapter.getView().setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                float offset = v.getTranslationX();
                boolean pastStart = dx > 0 && adapter.isInAbsoluteStart();
                boolean pastEnd = dx < 0 && adapter.isInAbsoluteEnd();
                if (dragging || pastStart || pastEnd) {
                    float next = offset + dx / DAMPING;
                    // a drag back across the rest position ends the overscroll
                    if (offset != 0 && Math.signum(next) != Math.signum(offset)) {
                        next = 0;
                    }
                    v.setTranslationX(next);
                    dragging = next != 0;
                    return dragging;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getTranslationX() != 0) {
                    v.animate().translationX(0).setDuration(BOUNCE_BACK_MS)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                boolean consumed = dragging;
                dragging = false;
                return consumed;
            default:
                return false;
        }
    }
}
