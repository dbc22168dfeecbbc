/*
 * Feeds a RecyclerView whose first row is a phone number search bar, second row a history header,
 * and remaining rows lookup history items. User actions leave the adapter only through three
 * PublishSubjects that a host subscribes to: header button clicks, item clicks, and validated
 * search queries in E.164 form. The search bar view is captured when its holder is created, and
 * the search, focus, clear and reset methods reuse it. setItems only swaps the list, so callers
 * must notify the adapter afterwards.
 */
package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class LookupHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * PublishSubjects replay nothing, so a click or query emitted before a subscriber attaches is
     * lost.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject<View> headerClicks = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private List<LookupHistoryItem> historyItems = new ArrayList<>();
    private final io.reactivex.rxjava3.subjects.PublishSubject<LookupHistoryItem> itemClicks = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * Null until onCreateViewHolder builds view type 0, which is why clearSearch and
     * resetSearchBar check it.
     */
    private LookupSearchBarView searchBar;
    private final io.reactivex.rxjava3.subjects.PublishSubject<String> searchQueries = io.reactivex.rxjava3.subjects.PublishSubject.create();

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(LookupHistoryHeaderView headerView) {
            super(headerView);
        }
    }

    public static class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        LookupHistoryItemView itemView;

        public HistoryItemViewHolder(LookupHistoryItemView view) {
            super(view);
            this.itemView = view;
        }
    }

    public static class SearchBarViewHolder extends RecyclerView.ViewHolder {
        public SearchBarViewHolder(LookupSearchBarView searchBar) {
            super(searchBar);
        }
    }

    public LookupHistoryAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(LookupHistoryItem item, View view) {
        this.itemClicks.onNext(item);
    }

    /**
     * When the field loses focus, hides the soft keyboard for the search field's window; gaining
     * focus does nothing here.
     */
    private void onSearchFocusChanged(ViewGroup parent, View view, boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager) parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchBar.editText.getWindowToken(), 0);
        }
    }

    /**
     * Returning false for other actions leaves them to the default editor handling. Returning true
     * marks the search action as consumed, whether or not the input was accepted.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        // 3 is the IME search action.
        if (actionId != 3) {
            return false;
        }
        String searchQuery = this.searchBar.editText.getRawText();
        // Any input that has non-phone characters, or that is not a valid number, shows an error
        // and is not emitted.
        if (PhoneNumbers.hasNonPhoneCharacters(searchQuery) || !PhoneNumbers.isValidPhoneNumber(searchQuery)) {
            this.searchBar.showError(searchQuery);
        } else {
            // On valid input the error style is cleared first, then the number is normalised to
            // E.164 with US as the default region before it is emitted.
            resetSearchBar();
            this.searchQueries.onNext(PhoneNumbers.toE164(searchQuery, "US"));
        }
        return true;
    }

    /**
     * Setting empty text also fires the search bar's text watcher, which resets its error style.
     */
    void clearSearch() {
        if (this.searchBar != null) {
            this.searchBar.editText.setText("");
        }
    }

    public io.reactivex.rxjava3.subjects.PublishSubject<View> getHeaderClicks() {
        return this.headerClicks;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject<LookupHistoryItem> getItemClicks() {
        return this.itemClicks;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject<String> getSearchQueries() {
        return this.searchQueries;
    }

    public boolean isHistoryEmpty() {
        return this.historyItems.isEmpty();
    }

    public void resetSearchBar() {
        if (this.searchBar != null) {
            this.searchBar.resetStyle();
        }
    }

    /**
     * Stores the caller's list reference without copying it or notifying; the caller must call a
     * notify method to refresh the rows.
     */
    public void setItems(List<LookupHistoryItem> items) {
        this.historyItems = items;
    }

    // The search bar and the history header come before the history items.
    @Override
    public int getItemCount() {
        // For example, three history items give five rows, and an empty history still gives two.
        return this.historyItems.size() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only history rows need binding, because the search bar and header are set up once in
        // onCreateViewHolder. Position 2 maps to item index 0, so with three items position 4
        // binds index 2.
        if (holder instanceof HistoryItemViewHolder) {
            LookupHistoryItem item = this.historyItems.get(position - 2);
            HistoryItemViewHolder vh = (HistoryItemViewHolder) holder;
            vh.itemView.setLookupHistoryItem(item);
            // The listener is replaced on each bind, so a recycled view reports the item it now
            // shows.
            vh.itemView.setOnClickListener(view -> onItemClicked(item, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        // View types 0, 1 and 2 match getItemViewType; any other value throws.
        switch (viewType) {
            case 0:
                inflater = LayoutInflater.from(parent.getContext());
                // Each new search bar holder overwrites the searchBar reference, so the methods
                // above act on the most recently created one.
                this.searchBar = (LookupSearchBarView) inflater.inflate(R.layout.lookup_search_bar, parent, false);
                this.searchBar.editText.setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(parent, view, hasFocus));
                this.searchBar.editText.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));
                return new SearchBarViewHolder(this.searchBar);
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                LookupHistoryHeaderView header = (LookupHistoryHeaderView) inflater.inflate(R.layout.lookup_history_header, parent, false);
                // headerClicks emits the clicked action button View itself.
                header.actionButton.setOnClickListener(this.headerClicks::onNext);
                UiUtils.setTextWithDescription(header.titleView, R.string.previous_seaches, this.context);
                return new HeaderViewHolder(header);
            case 2:
                inflater = LayoutInflater.from(parent.getContext());
                return new HistoryItemViewHolder((LookupHistoryItemView) inflater.inflate(R.layout.lookup_history_item, parent, false));
            default:
                throw new IllegalStateException("View type not lookup search bar, lookup history header, or lookup history item.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        return 2;
    }
}
