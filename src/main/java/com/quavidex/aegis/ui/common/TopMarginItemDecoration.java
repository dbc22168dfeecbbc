/*
 * RecyclerView decoration that adds the same fixed top offset, given at construction, above every
 * item.
 */
package com.quavidex.aegis.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopMarginItemDecoration extends RecyclerView.ItemDecoration {

  private final int topMargin;

  public TopMarginItemDecoration(int topMargin) {
    this.topMargin = topMargin;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Only the top offset is set; the other sides keep the values RecyclerView passed in.
    outRect.top = topMargin;
  }
}
