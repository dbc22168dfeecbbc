/*
 * Shows the list for the selected filter as a header row of filter tiles, then that filter's
 * items, then a footer row, with the two inline-ad item types getting their own view type.
 * Position 0 is the header, the last position is the footer, and each row in between maps to list
 * index position - 1. A click on a call-log row or an ad stores its adapter position as the scroll
 * position and emits the item on a click stream. A tile click emits the tile tag, switches the
 * filter, redraws the list and notifies the FilterListener. setItems has to supply a map before
 * any item rows can appear.
 */
package com.quavidex.aegis.ui.calllog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.CallLogAdapterItem;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.ui.common.tier.TierProvider;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Adapter for rendering call log data in a list.
 */
public final class CallLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wraps the programmatically created ad view so onBindViewHolder can set its item type without
     * casting.
     */
    static final class AdViewHolder extends RecyclerView.ViewHolder {

        InlineAdView adView;

        public AdViewHolder(InlineAdView itemView) {
            super(itemView);
            adView = itemView;
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        TileFilterHeaderView headerView;

        HeaderViewHolder(TileFilterHeaderView itemView) {
            super(itemView);
            this.headerView = itemView;
        }
    }

    /**
     * Holds a call log item view and the view binder that attaches data to it.
     */
    public static final class CallLogItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder in onCreateViewHolder and reused each time the holder is bound
         * to a different CallLogItem.
         */
        CallLogItemBinder itemBinder;

        CallLogItemViewHolder(View itemView, CallLogItemBinder itemBinder) {
            super(itemView);
            this.itemBinder = itemBinder;
        }

    }

    static final class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView footerView;

        FooterViewHolder(TextView itemView) {
            super(itemView);
            this.footerView = itemView;
        }
    }

    /**
     * Listener that receives the events from the adapter.
     */
    public interface FilterListener {
        /**
         * Called when there are new call logs to be displayed.
         */
        void onItemsChanged(Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> items);

        /**
         * Asks to update the empty-state text.
         */
        void updateEmptyText();
    }

    /**
     * Carries both call-log and ad clicks, so subscribers tell them apart by item type;
     * getItemClicks exposes it through hide() so outside code can only subscribe.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject<CallLogAdapterItem> _itemClicks = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * Emits the clicked tile's tag before the filter is switched, including tags that later fail
     * the switch.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject<String> _filterClicks = io.reactivex.rxjava3.subjects.PublishSubject.create();

    private final Context context;
    private FilterListener listener;

    private final TierProvider historyProvider;

    /**
     * Null until setItems is called; getItemCount and binding read the list stored under
     * currentFilter, so the map must hold an entry for that filter.
     */
    private Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> itemsByFilter;

    /**
     * previousFilter is passed to the header together with currentFilter so the tiles can show the
     * change, and is brought level with currentFilter after each header bind.
     */
    private CallLogPresenter.CallLogFilterType currentFilter;
    private CallLogPresenter.CallLogFilterType previousFilter;

    /**
     * Adapter position of the last clicked row; the fragment reads it to scroll back after a
     * reload and then resets it to 0.
     */
    private int scrollPosition;

    /**
     * The items map is left null here, and previousFilter stays null until the first setFilter or
     * header bind.
     */
    public CallLogAdapter(CallLogPresenter.CallLogFilterType defaultFilter, FilterListener listener, TierProvider countProvider, Context context) {
        this.listener = listener;
        this.historyProvider = countProvider;
        this.context = context;
        this.currentFilter = defaultFilter;

    }

    // Checks if the item is an inline ad
    private boolean isInlineAd(int position) {

        // Subtracts 1 because position 0 is the header; getItemViewType only calls this for
        // positions between the header and the footer.
        CallLogAdapterItem.ItemType type = itemsByFilter.get(currentFilter).get(position - 1).getItemType();

        return type == CallLogAdapterItem.ItemType.NO_CALLER_ID_INLINE_AD
                || type == CallLogAdapterItem.ItemType.FLAGGED_INLINE_AD;

    }

    private void onItemClicked(RecyclerView.ViewHolder viewHolder, CallLogAdapterItem item, View v) {

        // The position is read from the holder at click time, not captured at bind time, so it
        // stays correct after rows move.
        setScrollPosition(viewHolder.getAdapterPosition());
        _itemClicks.onNext(item);
    }

    private void onInlineAdClicked(RecyclerView.ViewHolder viewHolder, CallLogAdapterItem item, View v) {

        setScrollPosition(viewHolder.getAdapterPosition());
        _itemClicks.onNext(item);
    }

    int getScrollPosition() {
        return scrollPosition;
    }

    public Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> getItemsByFilter() {
        return itemsByFilter;
    }

    CallLogPresenter.CallLogFilterType getCurrentFilter() {
        return currentFilter;
    }

    Observable<CallLogAdapterItem> getItemClicks() {
        return _itemClicks.hide();
    }

    Observable<String> getFilterClicks() {
        return _filterClicks.hide();
    }

    void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * Only records state and does not notify RecyclerView; the tile listener calls
     * notifyDataSetChanged itself.
     */
    void setFilter(CallLogPresenter.CallLogFilterType filter) {
        this.previousFilter = this.currentFilter;
        this.currentFilter = filter;
    }

    /**
     * Stores the map reference without notifying; the fragment rebuilds its sectioned wrapper
     * right after this call.
     */
    public void setItems(Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> items) {
        this.itemsByFilter = items;
    }

    @Override
    public int getItemCount() {
        // Five items give 7 rows: header at 0, items at 1 to 5, footer at 6. A null map or an
        // empty list gives 1 row, the header alone, with no footer.
        return itemsByFilter == null || itemsByFilter.get(currentFilter).size() == 0 ? 1 :
                itemsByFilter.get(currentFilter).size() + 2;
    }

    /**
     * Types are 0 header, 1 call log, 2 footer, 3 inline ad, and they must match the cases in
     * onCreateViewHolder. The header is checked first, so with a count of 1, position 0 counts as
     * the header, not the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else if (isInlineAd(position)) {
            return 3;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CallLogItemViewHolder) {
            CallLogAdapterItem item = itemsByFilter.get(currentFilter).get(position - 1);
            CallLogItem log = item.getCallLogItem();
            ((CallLogItemViewHolder) holder).itemBinder.bind(log);
            // The listener is set again on every bind so it captures the item now bound to this
            // recycled view.
            holder.itemView.setOnClickListener(v -> onItemClicked(holder, item, v)); // Attach a click listener to the item view
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.headerView.setOnClickListener(filterTileClickListener);
            // The header gets the previous and current filters, and previousFilter is then synced
            // so a later rebind without a tile click shows no filter change.
            headerViewHolder.headerView.updateTiles(previousFilter, currentFilter, itemsByFilter);
            previousFilter = currentFilter;
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerView.setText(context.getString(R.string.display_history_duration, historyProvider.getTierLimit()));
        } else if (holder instanceof AdViewHolder) {
            // Same header offset as for call-log rows; only the item type is passed to the ad
            // view.
            CallLogAdapterItem item = itemsByFilter.get(currentFilter).get(position - 1);
            ((AdViewHolder) holder).adView.setCallLogAdapterItem(item.getItemType());
            holder.itemView.setOnClickListener(v -> onInlineAdClicked(holder, item, v));
        } else {
            throw new IllegalStateException();
        }

    }

    /**
     * Instantiates corresponding view type of adapter item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types come from getItemViewType; only the header, footer and call-log rows are
        // inflated from layouts.
        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                TileFilterHeaderView view = (TileFilterHeaderView) inflater.inflate(R.layout.call_log_tile_filter_header, parent, false);

                return new HeaderViewHolder(view);
            }

            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item, parent, false);
                return new CallLogItemViewHolder(itemView, new CallLogItemBinder(itemView));
            }

            case 2: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                TextView view = (TextView) inflater.inflate(R.layout.call_log_footer_item, parent, false);
                return new FooterViewHolder(view);
            }

            case 3: // Inline ads
                InlineAdView adView = new InlineAdView(parent.getContext());

                return new AdViewHolder(adView);

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Maps the tag on the clicked tile to a filter. An unknown tag throws only after it has
     * already been emitted on the filter stream. After switching, all rows are rebound, and the
     * listener refreshes the empty text and rebuilds the date sections for the new filter. If no
     * listener is set, the error is logged instead.
     */
    private final View.OnClickListener filterTileClickListener = v -> {
        _filterClicks.onNext((String) v.getTag());
        switch ((String) v.getTag()) {
            case "blocked":
                setFilter(CallLogPresenter.CallLogFilterType.BLOCKED);
                break;
            case "identified":
                setFilter(CallLogPresenter.CallLogFilterType.FLAGGED);
                break;
            case "all_call":
                setFilter(CallLogPresenter.CallLogFilterType.ALL);
                break;
            default:
                throw new IllegalArgumentException();

        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.updateEmptyText();
            listener.onItemsChanged(itemsByFilter);
        } else
            Timber.e(new RuntimeException("onFilterTileSelectedListener is null"), "CallLogAdapter Filter Tile Selection error");
    };

}
