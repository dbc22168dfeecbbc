package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Item decoration that draws dividers between recyclerview items, with optional left and right padding
 * and positions that get no divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Read by the Context constructor. Index 0 of the styled array is listDivider.
   */
  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

  private final Drawable divider;
  private final int leftPadding;
  private final int rightPadding;
  private final boolean skipLastItem;
  private final List<Integer> skipPositions;
  private int orientation;

  /**
   * No side padding and no skipped items. Values other than HORIZONTAL or VERTICAL throw
   * IllegalArgumentException from setOrientation.
   */
  public DividerItemDecoration(Context context, int orientation) {
    this(context, 0, 0, false);
    this.orientation = orientation;
    setOrientation(orientation);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Reserves space after each item equal to the divider's intrinsic size: below the item when
    // vertical, to its right otherwise.
    if (orientation == LinearLayoutManager.VERTICAL) {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Vertical lists get horizontal lines under their items; any other orientation gets vertical
    // lines after them.
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawHorizontalDividers(c, parent);
    } else {
      drawVerticalDividers(c, parent);
    }
  }

  public void drawVerticalDividers(Canvas c, RecyclerView parent) {
    // Dividers span the parent's height inside its top and bottom padding. leftPadding and
    // rightPadding do not apply here.
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getRight() + params.rightMargin + Math.round(androidx.core.view.ViewCompat.getTranslationX(child));
      final int right = left + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
    // Both ends are inset by the parent's padding plus leftPadding or rightPadding. For example,
    // width 1080, no parent padding and 16 on each side give a line from 16 to 1064.
    final int left = parent.getPaddingLeft() + leftPadding;
    final int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;

    // The last child gets no divider when skipLastItem is set
    int childCount = this.skipLastItem ? Math.max(parent.getChildCount() - 1, 0) : parent.getChildCount();
    // Now we use the list to check each item that has to be skipped
    int idxSkipped = 0;
    // Example: with 5 children and skipLastItem, only indexes 0 to 3 are drawn; with 0 children,
    // Math.max keeps the count at 0. skipPositions must be ascending, since a child is skipped
    // only when it equals the next unmatched entry; with [3, 1], index 1 is never skipped. Indexes
    // are those of the views currently attached, not adapter positions.
    for (int i = 0; i < childCount; i++) {

      // The skip positions are matched in order against the child indexes
      if (this.skipPositions != null && (idxSkipped < this.skipPositions.size()) && (this.skipPositions.get(idxSkipped) == i)) {
        idxSkipped++;

      } else {
        final View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin + Math.round(androidx.core.view.ViewCompat.getTranslationY(child));
        final int bottom = top + divider.getIntrinsicHeight();
        // Sets the left and right padding
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }

  /**
   * Only LinearLayoutManager.HORIZONTAL or VERTICAL are accepted. The field keeps its old value
   * when the check throws.
   */
  public void setOrientation(int orientation) {
    if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }

  /**
   * Create a dividing line with the defined left and right padding; the skipLastItem flag leaves out the divider of the last item.
   */
  public DividerItemDecoration(Context context, int leftPadding, int rightPadding, boolean skipLastItem) {
    // The styled array is recycled as soon as the drawable is read. divider is null when the theme
    // defines no listDivider.
    final TypedArray styledAttrs = context.obtainStyledAttributes(ATTRS);
    divider = styledAttrs.getDrawable(0);
    styledAttrs.recycle();
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
    this.skipLastItem = skipLastItem;
    // With an empty skip list, only skipLastItem can leave out a divider.
    this.skipPositions = Collections.emptyList();
    this.orientation = LinearLayoutManager.VERTICAL;
    setOrientation(this.orientation);
  }

  /**
   * Skips dividers only at the listed child indexes, never for the last item by itself. Always
   * vertical.
   */
  public DividerItemDecoration(Drawable divider, int leftPadding, int rightPadding, List<Integer> skipPositions) {
    this.divider = divider;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
    this.skipLastItem = false;
    // Copies the given list, so later changes by the caller do not affect drawing. A null list
    // throws here.
    this.skipPositions = skipPositions.stream().collect(Collectors.toList());
    this.orientation = LinearLayoutManager.VERTICAL;
    setOrientation(this.orientation);

  }
}
