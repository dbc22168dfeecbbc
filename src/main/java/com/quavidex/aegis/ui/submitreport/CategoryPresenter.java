/*
 * Loads the report categories for a language, passes them to the attached view and sends load
 * errors to the shared error handler. attachView must be called before loadCategories. Attaching
 * any view, including the no-op one, first cancels loads still in flight, so a result never
 * reaches a view other than the one that asked for it.
 */
package com.quavidex.aegis.ui.submitreport;

import com.google.common.base.Preconditions;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.CategoryManager;
import com.quavidex.aegis.model.CountedValue;
import com.quavidex.aegis.ui.common.LegacyBase;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CategoryPresenter extends LegacyBase<CategoryPresenter.CategoryView> {
  private final CompositeDisposable disposables = new CompositeDisposable();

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
    // Throws IllegalStateException when no view has been attached yet.
    Preconditions.checkState(this.view != null);

    final Disposable disposable = categoryRepository.getCategories(language)
      .compose(new ObservableSchedulerTransformer<>())
      .subscribe(
      categories -> onCategoriesLoaded(categories),
      errorHandler::reportError);

    disposables.add(disposable);
  }

  protected void attachView(final CategoryView view) {
    disposables.clear();
    this.view = view;
  }

  public interface CategoryView {
    void showCategories(List<CountedValue> categoryList);

    static CategoryView noOp() {
      // Attached after the real view is destroyed, so any late call has nothing to touch.
      return list -> { /* no-op */ };
    }
  }
}
