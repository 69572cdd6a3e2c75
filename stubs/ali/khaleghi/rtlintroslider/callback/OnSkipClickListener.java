// Stand-in for the RTL intro slider (ali.khaleghi.rtlintroslider, JitPack com.github.alikhaleghi76:rtl-slider),
// which no registry here serves: a small working replacement over a ViewPager. Pages run right to
// left (the first page is the rightmost); skip, and enter on the last page, call the skip listeners.
package ali.khaleghi.rtlintroslider.callback;

public interface OnSkipClickListener {
    void onSkipClicked();
}
