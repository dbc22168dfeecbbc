/*
 * Binds a list of comparison features to rows showing basic and plus availability icons, a
 * coming-soon label and a title button. Each row's button pushes its feature into a PublishSubject
 * exposed by clicks(), so the fragment subscribes to clicks instead of setting listeners itself.
 * The accessibility description is built separately from the visible title so it also states the
 * availability.
 */
package com.quavidex.aegis.ui.comparison;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.api.aegis.data.dto.ComparisonFeatureDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

public class ComparisonAdapter extends RecyclerView.Adapter<ComparisonAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView basicIcon;
        final ImageView plusIcon;
        final Button titleButton;
        final TextView comingSoonText;

        public ViewHolder(View itemView) {
            super(itemView);
            basicIcon = itemView.findViewById(R.id.basic_icon_img);
            plusIcon = itemView.findViewById(R.id.plus_icon_img);
            titleButton = itemView.findViewById(R.id.feature_title);
            comingSoonText = itemView.findViewById(R.id.coming_soon_text);
        }
    }

    private final Context context;
    /**
     * A PublishSubject delivers only clicks made after subscription; clicks() returns it through
     * hide() so callers cannot emit into it.
     */
    private final PublishSubject<ComparisonFeatureDTO> clickSubject = PublishSubject.create();
    private List<ComparisonFeatureDTO> features;

    public ComparisonAdapter(List<ComparisonFeatureDTO> features, Context context) {
        this.features = features;
        this.context = context;
    }

    private void onItemClicked(int position, View view) {
        clickSubject.onNext(features.get(position));
    }

    /**
     * Uses equals through indexOf, returning the first match or -1 when the feature is absent.
     */
    public int positionOf(ComparisonFeatureDTO feature) {
        return features.indexOf(feature);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = createInflater(parent.getContext());
        View view = inflater.inflate(R.layout.comparison_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Package-private and overridable, so a subclass in this package can supply its own inflater.
     */
    LayoutInflater createInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ComparisonFeatureDTO feature = features.get(position);

        // "basic" counts as available in both plans, "plus" in plus only, and "plus_soon" as
        // coming soon. For example, "plus" makes the basic icon INVISIBLE, which keeps its space,
        // while "plus_soon" hides both icons and shows the label. Any other value shows only the
        // plus icon.
        boolean isBasicMode = feature.getAvailability().equals("basic");
        boolean isPlusMode = isBasicMode || feature.getAvailability().equals("plus");
        boolean isComingSoon = feature.getAvailability().equals("plus_soon");

        // Holders are recycled, so every visibility is reset before the per-feature changes are
        // applied.
        holder.basicIcon.setVisibility(View.VISIBLE);
        holder.plusIcon.setVisibility(View.VISIBLE);
        holder.comingSoonText.setVisibility(View.GONE);

        if (!isBasicMode) {
            holder.basicIcon.setVisibility(View.INVISIBLE);
        }

        if (isComingSoon) {
            holder.basicIcon.setVisibility(View.GONE);
            holder.plusIcon.setVisibility(View.GONE);
            holder.comingSoonText.setVisibility(View.VISIBLE);
        }

        // For example, "basic" appends both the basic and plus strings, "plus" appends the plus
        // string only, "plus_soon" appends the coming-soon string, and any other value ends after
        // the available string.
        StringBuilder builder = new StringBuilder(feature.getTitle());
        builder.append(context.getString(R.string.compare_feature_available));
        if (isBasicMode) {
            builder.append(context.getString(R.string.compare_feature_basic));
        }

        if (isPlusMode) {
            builder.append(context.getString(R.string.compare_feature_plus));
        } else if (isComingSoon) {
            builder.append(context.getString(R.string.compare_feature_plus_soon));

        }

        holder.titleButton.setContentDescription(builder.toString());
        holder.titleButton.setText(feature.getTitle());
        // The listener captures the position at bind time, and onItemClicked looks that index up
        // in the list when the click happens.
        holder.titleButton.setOnClickListener(view -> onItemClicked(position, view));
    }

    public Observable<ComparisonFeatureDTO> clicks() {
        return clickSubject.hide();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return features != null ? features.size() : 0;
    }
}
