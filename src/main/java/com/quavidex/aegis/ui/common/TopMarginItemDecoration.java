package com.quavidex.aegis.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopMarginItemDecoration extends RecyclerView.n_2 {

  /**
   * Written unchanged into outRect.top for every view passed to e; no position is exempt.
   */
  private final int topMargin;

  public TopMarginItemDecoration(int topMargin) {
    this.topMargin = topMargin;
  }

  @Override
  public void e(Rect outRect, View view, RecyclerView parent, RecyclerView.a0 state) {
    outRect.top = topMargin;
  }
}
