/*
 * Drives report submission in two chained network steps and reports the outcome to the attached
 * view. submitReport sends the report, then asks for the block status of the record's name, using
 * the carrier value from preferences. A status of BLOCKED ends in success and any other status
 * asks the view for the block dialog; if either step fails, a failure event is recorded and the
 * error reported. checkCaller sends the block request for the phone and ends in success or error.
 * attachView must come before any request, and attaching a new view disposes the requests still
 * running.
 */
package com.quavidex.aegis.ui.submitreport;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.CategoryManager;
import com.quavidex.aegis.model.CallRecord;
import com.quavidex.aegis.ui.common.LegacyBase;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.Response;

public class SubmitReportPresenter extends LegacyBase<SubmitReportPresenter.SubmitReportView> {
  private final CompositeDisposable disposables = new CompositeDisposable();

  private final CategoryManager reportRepository;
  private final BlockedNumberManager reportService;
  private final AegisPreferences phoneStore;
  private final ApiErrorHandler errorHandler;
  private final EventCallbacks analytics;

  private SubmitReportView view;

  public SubmitReportPresenter(final CategoryManager reportRepository, final BlockedNumberManager reportService, final ApiErrorHandler errorHandler, final AegisPreferences phoneStore, final EventCallbacks analytics) {
    this.reportRepository = reportRepository;
    this.reportService = reportService;
    this.errorHandler = errorHandler;
    this.phoneStore = phoneStore;
    this.analytics = analytics;
  }

  private void onReportSent(final Response response) {
    view.onSubmitSuccess();
  }

  private void onReportFailed(final Throwable throwable) {
    view.onSubmitError();
    errorHandler.reportError(throwable);
  }


  /**
   * The submit response is not inspected; every emitted response triggers a status request.
   */
  private io.reactivex.rxjava3.core.ObservableSource<String> requestBlock(final CallRecord callRecord, final Response response) {
    return reportService.checkBlockStatus(phoneStore.getCarrier(), callRecord.getName());
  }

  private void onBlockStatus(final String blockStatus) {
    // The completed event is recorded for every status, before the view is told.
    trackSubmitStart();
    // Case-insensitive, so "blocked" also matches. An empty string, or any other status such as
    // "UNBLOCKED", goes to the block dialog.
    if (blockStatus.equalsIgnoreCase("BLOCKED")) {
      //if already blocked success
      view.onSubmitSuccess();
    } else {
      view.showBlockDialog();
    }
  }

  private void onBlockFailure(final Throwable throwable) {
    trackSubmitError();
    view.onSubmitError();
    errorHandler.reportError(throwable);
  }

  private void trackSubmitError(){
    analytics.onSubmitFailed();
  }

  private void trackSubmitStart(){
    analytics.onSubmitCompleted();
  }

  void checkCaller(final String phone) {
    // The third argument is always an empty string.
    final Disposable disposable = reportService.addPhone(phoneStore.getCarrier(), phone,"")
      .compose(new ObservableSchedulerTransformer<>())
      .subscribe(
      response -> onReportSent(response),
      throwable -> onReportFailed(throwable));

    disposables.add(disposable);
  }

  void submitReport(final CallRecord report) {
    // switchMap drops a status request still running if the submit stream emits again, so only the
    // latest response's status is delivered. If the submit stream completes without emitting,
    // switchIfEmpty substitutes "", which onBlockStatus treats as not blocked, so the block dialog
    // appears.
    final Disposable disposable = reportRepository.submitReport(report)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .switchMap(response -> requestBlock(report, response))
            .switchIfEmpty(io.reactivex.rxjava3.core.Observable.just(""))
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
            result -> onBlockStatus(result),
            throwable -> onBlockFailure(throwable));

    disposables.add(disposable);
  }

  protected void attachView(final SubmitReportView view) {
    // Disposing here means callbacks never reach a view other than the one that started the
    // request.
    disposables.clear();
    this.view = view;
  }

  void trackSubmitCancelled() {
    analytics.onSubmitCancelled();
  }


  public interface SubmitReportView {
    void onSubmitSuccess();
    void showBlockDialog();
    void onSubmitError();
    static SubmitReportView noOp() {
      return new SubmitReportView() {
        @Override
        public void onSubmitSuccess(){}
        @Override
        public void showBlockDialog(){ }
        @Override
        public void onSubmitError(){}
      };
    }
  }
}
