/*
 * First screen of the report flow: it lists the categories for the device language and, when one
 * is tapped, asks ReportActivity to open the submit form with that category's number. onCreateView
 * attaches this fragment to the presenter, and onActivityCreated builds the adapter, subscribes to
 * its clicks and starts the load. showCategories fills the list when the presenter delivers.
 * onDestroyView swaps in a no-op view, which also cancels a pending load, and drops the click
 * subscription.
 */
package com.quavidex.aegis.ui.submitreport;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.CountedValue;
import com.quavidex.aegis.ui.common.BaseFragment;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.DividerItemDecoration;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

public final class SpamCategoryFragment extends BaseFragment implements CategoryPresenter.CategoryView {
  RecyclerView categoryList;

  Toolbar toolbar;

  CategoryPresenter presenter;
  ComponentFactory presenterFactory;

  private final CompositeDisposable disposables = new CompositeDisposable();

  private SpamCategoryAdapter adapter;

  /**
   * The cast holds because onAttach rejects any other host.
   */
  private void onCategorySelected(final Integer id) {
    ((ReportActivity) getActivity()).showSubmitFragment(id);
  }

  private void onBackClicked(final View view) {
    getActivity().onBackPressed();
  }

  public static SpamCategoryFragment newInstance() {
    return new SpamCategoryFragment();
  }

  @Override
  public void showCategories(final List<CountedValue> categoryList) {
    // The list is set before the adapter is attached, so the RecyclerView never asks an adapter
    // with no list for its count.
    adapter.setCategories(categoryList);
    adapter.notifyDataSetChanged();

    this.categoryList.setAdapter(adapter);
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    categoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
    categoryList.addItemDecoration(new DividerItemDecoration(getContext(), 1));

    // The adapter comes from the injected factory rather than being constructed here.
    adapter = presenterFactory.createReportSubmitter();

    disposables.add(adapter.categoryClicks().subscribe(this::onCategorySelected));

    // attachView already ran in onCreateView, which comes earlier in the lifecycle, so the
    // presenter's view check passes. The system resources give the device locale, and its language
    // tag, such as "en-US", is the argument.
    presenter.loadCategories(Resources.getSystem().getConfiguration().locale.toLanguageTag());

    toolbar.setTitle(R.string.report_call_type);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
    toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
  }

  @Override
  public void onAttach(final Context context) {
    final FragmentActivity activity = getActivity();

    if (!(activity instanceof ReportActivity)) {
      throw new IllegalStateException("This fragment expects to be hosted in a ReportActivity only");
    }

    ((ReportActivity) activity).getComponent().injectSpamCategoryFragment(this);

    super.onAttach(context);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View sView = inflater.inflate(R.layout.fragment_spam_category, container, false);

    categoryList = (RecyclerView) sView.findViewById(R.id.spam_category_list);
    toolbar = (Toolbar) sView.findViewById(R.id.toolbar);

    presenter.attachView(this);

    return sView;
  }

  @Override
  public void onDestroyView() {
    // Must run before the view is torn down, so a late result cannot touch the destroyed
    // RecyclerView.
    presenter.attachView(CategoryPresenter.CategoryView.noOp());
    disposables.clear();

    super.onDestroyView();
  }
}
