/*
 * Header with three filter tiles, all, flagged and blocked, each an image button with a label.
 * updateTiles builds a TileState per tile from the previous and current filter and the presenter's
 * filtered lists, and bindTile pushes icon, count, selection and animation into the button and
 * sets its content description and label weight. Views are found in onFinishInflate, so
 * updateTiles and setOnClickListener need inflation to be finished.
 */
package com.quavidex.aegis.ui.calllog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.callprotect.R;
import com.google.common.collect.ImmutableMap;
import com.quavidex.aegis.model.CallLogAdapterItem;
import com.quavidex.aegis.util.UiUtils;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TileFilterHeaderView extends LinearLayout {

    private TileFilterHeaderButtonView allButton;
    private TileFilterHeaderButtonView identifiedButton;
    private TileFilterHeaderButtonView blockedButton;
    private TextView allLabel;
    private TextView identifiedLabel;
    private TextView blockedLabel;
    /**
     * Static, so shared by every instance for the life of the process: the first selected tile
     * bound after start-up is not announced, later ones are.
     */
    private static boolean focusHandled = false;

    public TileFilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int countCalls(CallLogPresenter.CallLogFilterType filterType, Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> filterMap) {
        int count = 0;
        if (filterMap != null) {
            List<CallLogAdapterItem> filtered = filterMap.get(filterType);
            // Only CALL_LOG entries count, so inline ad entries are left out: an ALL list of call,
            // ad, call gives 2.
            count = filtered.stream().filter(i -> i.getItemType() == CallLogAdapterItem.ItemType.CALL_LOG).mapToInt(i -> 1).sum();
        } else {
            Timber.e(new NullPointerException("Call Log list is null"), "Call log list is null");
        }
        return count;
    }

    private void bindTile(TileFilterHeaderButtonView btn, TileState tileState) {

        btn.setFilterState(tileState.iconRes, tileState.wasSelected, tileState.selected, tileState.isInitial, tileState.countText);

        // The all tile reads as count then label; the other two use the acc_call_log_tile format
        // with count and label.
        if (btn.equals(allButton)) {
            btn.setContentDescription(tileState.countText + " " + tileState.label.getText());
        } else {
            btn.setContentDescription(getResources().getString(R.string.acc_call_log_tile, tileState.countText, tileState.label.getText()));
        }
        int labelStyle = tileState.selected ? Typeface.BOLD : Typeface.NORMAL;
        // The style goes to both Typeface.create and setTypeface, making the selected label bold
        // and the others normal.
        tileState.label.setTypeface(Typeface.create(tileState.label.getTypeface(), labelStyle), labelStyle);

        // Announce content description of selected tile for accessibility
        if (tileState.selected) {
            setFocusOnTileHeaderView(btn);
        }
    }

    private void setFocusOnTileHeaderView(ImageView btn) {
        // Announces only once focusHandled is already true, which it becomes after the first call.
        if (focusHandled) {
            UiUtils.announceContentDescription(btn);
        }
        focusHandled = true;
    }

    public void updateTiles(
            CallLogPresenter.CallLogFilterType previousFilterType,
            CallLogPresenter.CallLogFilterType currentFilterType,
            final Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> filterMap) {

        // ImmutableMap rejects null keys, so this throws if run before onFinishInflate has found
        // the buttons; it iterates in the order given: all, flagged, blocked.
        Map<TileFilterHeaderButtonView, TileState> tiles = ImmutableMap.of(
                allButton, new TileState(R.drawable.ic_filter_calls_sm, R.drawable.ic_filter_calls_lg, allLabel, CallLogPresenter.CallLogFilterType.ALL, filterMap, currentFilterType, previousFilterType),
                identifiedButton, new TileState(R.drawable.ic_filter_flagged_sm, R.drawable.ic_filter_flagged_lg, identifiedLabel, CallLogPresenter.CallLogFilterType.FLAGGED, filterMap, currentFilterType, previousFilterType),
                blockedButton, new TileState(R.drawable.ic_filter_smart_sm, R.drawable.ic_filter_smart_lg, blockedLabel, CallLogPresenter.CallLogFilterType.BLOCKED, filterMap, currentFilterType, previousFilterType)
        );

        for (Map.Entry<TileFilterHeaderButtonView, TileState> entry : tiles.entrySet()) {
            TileState tile = entry.getValue();
            TileFilterHeaderButtonView view = entry.getKey();
            bindTile(view, tile);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        allButton = findViewById(R.id.img_all_calls);
        identifiedButton = findViewById(R.id.img_identified);
        blockedButton = findViewById(R.id.img_blocked);
        allLabel = findViewById(R.id.text_all_calls);
        identifiedLabel = findViewById(R.id.text_identified);
        blockedLabel = findViewById(R.id.text_blocked);

        allButton.setTag("all_call");
        identifiedButton.setTag("identified");
        blockedButton.setTag("blocked");
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        allButton.setOnClickListener(onClickListener);
        identifiedButton.setOnClickListener(onClickListener);
        blockedButton.setOnClickListener(onClickListener);
    }

    /**
     * One tile's values for one update. Moving from FLAGGED to ALL makes the all tile selected and
     * not previously selected, so it scales up; the flagged tile was selected and now is not, so
     * it shrinks over 150 ms; the blocked tile snaps to 0.8.
     */
    class TileState {

        TileState(
                int unselectedIconRes,
                int selectedIconRes,
                TextView label,
                CallLogPresenter.CallLogFilterType forType,
                Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> filterMap,
                CallLogPresenter.CallLogFilterType currentFilterType,
                CallLogPresenter.CallLogFilterType previousFilterType) {

            this.label = label;
            this.selected = currentFilterType == forType;
            // The selected tile gets the large icon, which setFilterState receives as its
            // unselectedImage argument.
            this.iconRes = selected ? selectedIconRes : unselectedIconRes;
            this.countText = String.valueOf(countCalls(forType, filterMap));
            this.wasSelected = previousFilterType == forType;

            // First set should not use an animation.  A previously selected filter of "null" indicates
            // that a filter has not yet been selected by the user when launching to the history.
            this.isInitial = previousFilterType == null;
        }

        TextView label;
        boolean selected;
        int iconRes;
        String countText;
        boolean wasSelected;
        boolean isInitial;
    }
}
