package com.quavidex.aegis.ui.submitreport;

import com.google.common.base.o;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.CategoryManager;
import com.quavidex.aegis.model.CountedValue;
import com.quavidex.aegis.ui.common.LegacyBase;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import e.b.p.c.b_2;
import e.b.p.c.c_2;

import java.util.List;

/**
 * Loads report categories and pushes them to the single attached view. attachView must run before
 * loadCategories.
 */
public class CategoryPresenter extends LegacyBase<CategoryPresenter.CategoryView> {
  private final b_2 disposables = new b_2();

  private final CategoryManager categoryRepository;
  private final ApiErrorHandler errorHandler;

  private CategoryView view;

  public CategoryPresenter(final CategoryManager categoryRepository, final ApiErrorHandler errorHandler) {
    this.categoryRepository = categoryRepository;
    this.errorHandler = errorHandler;
  }

  private void onCategoriesLoaded(final List<CountedValue> categories) {
    view.showCategories(categories);
  }

  public void loadCategories(final String language) {
    o.p(this.view != null);

    final c_2 disposable = categoryRepository.getCategories(language)
      .i(new ObservableSchedulerTransformer<>())
      .q0(
      categories -> onCategoriesLoaded(categories),
      errorHandler::reportError);

    disposables.d(disposable);
  }

  /**
   * Called with the fragment on view creation and with CategoryView.noOp() on destroy, so view is
   * never null after the first attach.
   */
  protected void attachView(final CategoryView view) {
    disposables.e();
    this.view = view;
  }

  public interface CategoryView {
    void showCategories(List<CountedValue> categoryList);

    static CategoryView noOp() {
      return list -> { /* no-op */ };
    }
  }
}
