/*
 * RecyclerView adapter that shows one row per category, each with the category text and the same
 * arrow icon, and reports row clicks as a stream of integers. Clicks are exposed only through
 * categoryClicks, so the fragment that owns the adapter decides what a tap does.
 */
package com.quavidex.aegis.ui.submitreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.CountedValue;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

public class SpamCategoryAdapter extends RecyclerView.Adapter<SpamCategoryAdapter.CategoryViewHolder> {
  /**
   * Has no default, so setCategories must run before the adapter is given to a RecyclerView, or
   * getItemCount would dereference null.
   */
  private List<CountedValue> categories;
  private final PublishSubject<Integer> clicksSubject = PublishSubject.create();

  @Override
  public int getItemCount() {
    return categories.size();
  }

  /**
   * Stores the caller's list reference without notifying; the caller calls notifyDataSetChanged
   * afterwards.
   */
  public void setCategories(final List<CountedValue> categories) {
    this.categories = categories;
  }

  @Override
  public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.spam_category_item_view, parent, false);

    return new CategoryViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
    final CountedValue category = categories.get(position);

    holder.categoryIcon.setImageResource(R.drawable.ic_arrow_24_dp);
    holder.categoryText.setText(category.getValue());
    // The listener captures the bound item, so a recycled holder gets a new listener for its new
    // item on every bind.
    holder.itemView.setOnClickListener(view -> onCategoryClicked(category, view));
  }

  public Observable<Integer> categoryClicks() {
    return clicksSubject.hide();
  }

  private void onCategoryClicked(final CountedValue category, final View view) {
    // Emits the item's count field, not its position; the category fragment forwards that number
    // as the category to report.
    clicksSubject.onNext(category.getCount());
  }

  public static class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryText;
    public final ImageView categoryIcon;

    public CategoryViewHolder(final View view) {
      super(view);
      categoryText = (TextView) view.findViewById(R.id.category_text_view);
      categoryIcon = (ImageView) view.findViewById(R.id.category_icon);
    }
  }
}
