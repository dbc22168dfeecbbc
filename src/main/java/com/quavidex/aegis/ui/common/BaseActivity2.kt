/*
 * Base activity that writes one verbose Timber line for each lifecycle step it overrides, naming
 * the concrete subclass and the callback. It then hands control to the AppCompatActivity
 * implementation unchanged. Subclasses that override these methods still get the log as long as
 * they call super.
 */
package com.quavidex.aegis.ui.common

import android.os.Bundle
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

import timber.log.Timber

abstract class BaseActivity2 : AppCompatActivity() {

    private fun logLifecycle2(method: String) {
        // this::class resolves to the runtime subclass, so a subclass named MainActivity logs
        // MainActivity.onResume().
        Timber.v("${this::class.java.simpleName}.$method")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle2("onCreate()")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        logLifecycle2("onDestroy()")
        super.onDestroy()
    }

    override fun onPause() {
        logLifecycle2("onPause()")
        super.onPause()
    }

    override fun onRestart() {
        logLifecycle2("onRestart()")
        super.onRestart()
    }

    override fun onResume() {
        logLifecycle2("onResume()")
        super.onResume()
    }

    /**
     * Each onSaveInstanceState overload is logged on its own, since either one may be called.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        logLifecycle2("onSaveInstanceState(Bundle, PersistableBundle)")
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        logLifecycle2("onSaveInstanceState(Bundle)")
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        logLifecycle2("onStart()")
        super.onStart()
    }

    override fun onStop() {
        logLifecycle2("onStop()")
        super.onStop()
    }

    override fun recreate() {
        logLifecycle2("recreate()")
        super.recreate()
    }
}
