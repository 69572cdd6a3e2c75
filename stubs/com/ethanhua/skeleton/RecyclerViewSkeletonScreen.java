// Stand-in for ethanhua Skeleton (com.ethanhua:skeleton), which no registry here serves: a small
// working replacement. show() swaps the RecyclerView's adapter for one of placeholder rows, hide()
// puts the real adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows placeholder rows without any shimmer, unlike the library, which animates one by default;
 * the colour resource here only fills the background of a placeholder row that has none, where the
 * library uses it as the shimmer colour.
 */
public class RecyclerViewSkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final PlaceholderAdapter skeletonAdapter;

    RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        int color = builder.colorRes == 0 ? 0 : ContextCompat.getColor(recyclerView.getContext(), builder.colorRes);
        skeletonAdapter = new PlaceholderAdapter(builder.layoutRes, builder.count, color);
    }

    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        final RecyclerView recyclerView;
        RecyclerView.Adapter actualAdapter;
        int count = 10;
        int colorRes;
        int layoutRes;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            actualAdapter = adapter;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    // count rows of the placeholder layout, tinted with the placeholder colour
    static final class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final int color;

        PlaceholderAdapter(int layoutRes, int count, int color) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.color = color;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (color != 0 && view.getBackground() == null) {
                view.setBackgroundColor(color);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
