// Stand-in for overscroll-decor (me.everything:overscroll-decor-android), which no registry here
// serves: a small working bounce. Dragging past either end moves the view by a damped share of the
// drag; on release it springs back.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
