/*
 * Gives subclasses one shared CompositeDisposable and clears it when the view model is cleared.
 */
package com.quavidex.aegis.factory

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseDisposableViewModel : ViewModel() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
