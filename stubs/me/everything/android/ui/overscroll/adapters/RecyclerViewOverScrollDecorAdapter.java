// Stand-in for overscroll-decor (me.everything:overscroll-decor-android), which no registry here
// serves: a small working bounce. Dragging past either end moves the view by a damped share of the
// drag; on release it springs back.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final RecyclerView recyclerView;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    // horizontal lists: the start is the left end, the end the right end
    @Override
    public boolean isInAbsoluteStart() {
        return !recyclerView.canScrollHorizontally(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !recyclerView.canScrollHorizontally(1);
    }
}
