package com.rendaren.estekhdam.others;

/**
 * The searchable list the add-category and add-skill spinners open. Each typed search text is
 * passed on to searchTextListener once the rows are filtered; a picked row goes to listener.
 */
public abstract class SearchListDialog extends PickListDialog {

    public interface SelectionListener {
        void onDialogItemSelected(Object item, int position);
    }

    public interface SearchTextListener {
        void onSearchTextChanged(String text);
    }

    public SelectionListener listener;
    public SearchTextListener searchTextListener;
    public boolean imageHidden;
    public String title;

    @Override
    protected final void filter(String text) {
        filterRows(text);
        if (searchTextListener != null) {
            searchTextListener.onSearchTextChanged(text);
        }
    }

    protected abstract void filterRows(String text);

    @Override
    protected String plainTitle() {
        return title;
    }
}
