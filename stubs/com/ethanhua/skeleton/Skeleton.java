// Stand-in for ethanhua Skeleton (com.ethanhua:skeleton), which no registry here serves: a small
// working replacement. show() swaps the RecyclerView's adapter for one of placeholder rows, hide()
// puts the real adapter back.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {
    private Skeleton() {
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
