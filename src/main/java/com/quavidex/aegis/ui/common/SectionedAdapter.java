/*
 * Wraps an inner RecyclerView adapter and inserts section header rows before given inner
 * positions. Positions are converted between adapter space, which counts headers, and wrapped
 * space, which does not. Headers are stored in a SparseArray keyed by adapter position. An
 * observer on the inner adapter turns every change into a full refresh and recomputes hasItems, so
 * an empty inner adapter also hides all headers. Section header rows use the reserved view type,
 * and all other rows are created and bound by the inner adapter at the wrapped position.
 */
package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;

import java.util.ArrayList;
import java.util.List;

public class SectionedAdapter  extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private final Context context;
    private final RecyclerView.Adapter <RecyclerView.ViewHolder> innerAdapter;
    /**
     * Keyed by adapter position. setSections appends the sections in ascending order, and the
     * early break in both conversion loops relies on that order.
     */
    private final SparseArray <Section> sections = new SparseArray<>();
    private boolean hasItems = true;
    /**
     * This view type is reserved for headers, so the inner adapter must never use
     * Integer.MIN_VALUE.
     */
    private static final int VIEW_TYPE = Integer.MIN_VALUE;

    public SectionedAdapter(Context context, RecyclerView.Adapter <RecyclerView.ViewHolder> innerAdapter) {
        this.context = context;
        this.innerAdapter = innerAdapter;
        hasItems = innerAdapter.getItemCount() > 0;
        // Inserts, removes and range changes all trigger notifyDataSetChanged. Partial
        // notifications are not passed on, because header offsets may shift.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            public void onChanged() {
                hasItems = innerAdapter.getItemCount() > 0;
                SectionedAdapter.this.notifyDataSetChanged();
            }

            public void onItemRangeChanged(int start,
                          int itemCount) {
                handleRangeChange(start,
                                  itemCount);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                handleRangeChange(positionStart, itemCount);
            }

            public void onItemRangeRemoved(int start,
                          int itemCount) {
                handleRangeChange(start,
                                  itemCount);
            }

            private void handleRangeChange(final int start, final int itemCount) {
                hasItems = innerAdapter.getItemCount() > 0;
                SectionedAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * Adds one for each section whose inner position is at or before the given position. For
     * example, with sections at inner positions 0 and 3, adapter rows are header 0, 1, 2, 3,
     * header 4, then 5. Wrapped position 3 counts two sections, so the result is 5.
     */
    public int toAdapterPosition(int wrappedPosition) {
        int offset = 0;
        for (int i = 0; i < sections.size(); ++i) {
            if (sections.valueAt(i).position <= wrappedPosition) {
                ++offset;
            } else break;
        }
        return wrappedPosition + offset;
    }

    /**
     * Header rows have no inner position and return -1. Otherwise one is subtracted for each
     * header at or before the row. With headers at 0 and 4, adapter position 5 becomes 3.
     */
    public int toWrappedPosition(int adapterPosition) {
        if (isSectionPosition(adapterPosition)) {
            return -1;
        }

        int offset = 0;
        for (int i = 0; i < sections.size(); ++i) {
            if (sections.valueAt(i).adapterPosition <= adapterPosition) {
                --offset;
            } else break;
        }

        return adapterPosition + offset;
    }

    /**
     * The caller's Section objects are updated with their adapterPosition. The list sort is
     * stable, so sections with the same position keep their input order and become consecutive
     * headers.
     */
    public void setSections(List <Section> sectionList) {
        sections.clear();
        sectionList = new ArrayList <> (sectionList);
        sectionList.sort((s1, s2) -> s1.position - s2.position);

        int offset = 0;
        for (Section section : sectionList) {
            // Each header is shifted by the number of earlier headers. Inner positions 0 and 3
            // become adapter positions 0 and 4.
            section.adapterPosition = section.position + offset;
            sections.append(section.adapterPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero when the inner adapter is empty, so headers without content are never
        // shown.
        return hasItems ? innerAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public long getItemId(int adapterPosition) {
        if (isSectionPosition(adapterPosition)) {
            // Header ids count down from Integer.MAX_VALUE by header index, so inner item ids must
            // stay out of that range to remain unique.
            return Integer.MAX_VALUE - sections.indexOfKey(adapterPosition);
        } else {
            return innerAdapter.getItemId(toWrappedPosition(adapterPosition));
        }
    }

    @Override
    public int getItemViewType(int adapterPosition) {
        return isSectionPosition(adapterPosition) ? VIEW_TYPE : innerAdapter.getItemViewType(toWrappedPosition(adapterPosition));
    }

    private void bindSectionHeader(SectionViewHolder holder, int adapterPosition, Context context) {
        Section section = sections.get(adapterPosition);
        int iconResId = section.getIconResId();
        // An icon id of 0 means no icon, and the image view is cleared and hidden.
        if (iconResId != 0) {
            holder.iconView.setImageDrawable(context.getDrawable(iconResId));
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageDrawable(null);
            holder.iconView.setVisibility(View.GONE);
        }
        holder.itemView.setContentDescription(section.getDescription(context));
        holder.titleView.setText(section.getTitle());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        if (isSectionPosition(adapterPosition)) {
            // The holder is a SectionViewHolder because header positions report VIEW_TYPE, and
            // onCreateViewHolder creates that class for it.
            bindSectionHeader((SectionViewHolder) holder, adapterPosition, context);
        } else {
            int wrappedPosition = toWrappedPosition(adapterPosition);
            innerAdapter.onBindViewHolder(holder, wrappedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE) {
            View sectionView = LayoutInflater.from(context).inflate(R.layout.section, parent, false);
            return new SectionViewHolder(sectionView);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView iconView;

        public SectionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.section_text);
            iconView = view.findViewById(R.id.section_image);
        }
    }

    /**
     * position is in inner adapter coordinates. adapterPosition is filled in by setSections and is
     * meaningless before that call.
     */
    public static class Section {

        int position;
        CharSequence title;
        int adapterPosition;
        int iconResId;

        public Section(int position, CharSequence title) {
            this(position, title, 0);
        }

        public Section(int position, CharSequence title, int iconResId) {
            this.position = position;
            this.title = title;
            this.iconResId = iconResId;
        }

        /**
         * Used as the header row's content description: the title followed by the
         * section_header_suffix string.
         */
        public CharSequence getDescription(Context context) {
            return this.title + context.getString(R.string.section_header_suffix);
        }

        public int getIconResId() {
            return this.iconResId;
        }

        public CharSequence getTitle() {
            return this.title;
        }

    }
}
