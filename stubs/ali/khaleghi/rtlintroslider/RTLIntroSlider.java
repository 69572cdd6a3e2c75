// Stand-in for the RTL intro slider (ali.khaleghi.rtlintroslider, JitPack com.github.alikhaleghi76:rtl-slider),
// which no registry here serves: a small working replacement over a ViewPager. Pages run right to
// left (the first page is the rightmost); skip, and enter on the last page, call the skip listeners.
package ali.khaleghi.rtlintroslider;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ali.khaleghi.rtlintroslider.callback.OnSkipClickListener;

public class RTLIntroSlider extends FrameLayout {
    private final List<Page> pages = new ArrayList<>();
    private final List<OnSkipClickListener> skipListeners = new ArrayList<>();
    private final ViewPager pager;
    private final Button nextButton;
    private final PagesAdapter adapter = new PagesAdapter();

    public RTLIntroSlider(Context context) {
        this(context, null);
    }

    public RTLIntroSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button skipButton = new Button(context);
        skipButton.setText("\u0631\u062f \u06a9\u0631\u062f\u0646");
        skipButton.setOnClickListener(v -> skip());
        nextButton = new Button(context);
        nextButton.setOnClickListener(v -> next());
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton();
            }
        });
        updateNextButton();
    }

    // image: a drawable resource, or -1 for none
    public void addPage(String title, String description, int titleColor, int backgroundColor, int image) {
        pages.add(new Page(title, description, titleColor, backgroundColor, image));
        adapter.notifyDataSetChanged();
        // the first page sits at the right end and shows first
        pager.setCurrentItem(pages.size() - 1, false);
        updateNextButton();
    }

    public void addOnSkipClickListener(OnSkipClickListener listener) {
        skipListeners.add(listener);
    }

    private void skip() {
        for (OnSkipClickListener listener : new ArrayList<>(skipListeners)) {
            listener.onSkipClicked();
        }
    }

    // pages run right to left, so the next page is one to the left; the last page enters
    private void next() {
        int current = pager.getCurrentItem();
        if (current <= 0) {
            skip();
        } else {
            pager.setCurrentItem(current - 1, true);
        }
    }

    private void updateNextButton() {
        nextButton.setText(pager.getCurrentItem() <= 0 ? "\u0648\u0631\u0648\u062f" : "\u0628\u0639\u062f\u06cc");
    }

    private static final class Page {
        final String title;
        final String description;
        final int titleColor;
        final int backgroundColor;
        final int image;

        Page(String title, String description, int titleColor, int backgroundColor, int image) {
            this.title = title;
            this.description = description;
            this.titleColor = titleColor;
            this.backgroundColor = backgroundColor;
            this.image = image;
        }
    }

    private final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // adapter position 0 is the last page
            Page page = pages.get(pages.size() - 1 - position);
            Context context = container.getContext();
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(page.backgroundColor);
            if (page.image != -1) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(page.image);
                view.addView(imageView);
            }
            TextView title = new TextView(context);
            title.setText(page.title);
            title.setTextColor(page.titleColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            title.setGravity(Gravity.CENTER);
            view.addView(title);
            TextView description = new TextView(context);
            description.setText(page.description);
            description.setTextColor(page.titleColor);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            description.setGravity(Gravity.CENTER);
            view.addView(description);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
