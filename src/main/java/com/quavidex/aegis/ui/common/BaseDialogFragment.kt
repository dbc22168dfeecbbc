/*
 * Base dialog fragment that logs each overridden lifecycle callback at verbose level through
 * Timber, then calls the DialogFragment implementation. Each line carries the runtime class name
 * and the current activity reference, which prints null before attach and after detach.
 */
package com.quavidex.aegis.ui.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import timber.log.Timber

abstract class BaseDialogFragment : DialogFragment() {

    private fun logLifecycle(method: String) {
        Timber.v("${this::class.java.simpleName}.$method $activity")
    }

    override fun onAttach(context: Context) {
        logLifecycle("onAttach(Context)")
        super.onAttach(context)
    }

    /**
     * The Context overload's super call invokes this overload when the host is an activity, so one
     * attach can log two lines.
     */
    override fun onAttach(activity: Activity) {
        logLifecycle("onAttach(Activity)")
        super.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate()")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        logLifecycle("onDestroy()")
        super.onDestroy()
    }

    override fun onDestroyView() {
        logLifecycle("onDestroyView()")
        super.onDestroyView()
    }

    override fun onDetach() {
        logLifecycle("onDetach()")
        super.onDetach()
    }

    override fun onPause() {
        logLifecycle("onPause()")
        super.onPause()
    }

    override fun onResume() {
        logLifecycle("onResume()")
        super.onResume()
    }

    override fun onStart() {
        logLifecycle("onStart()")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logLifecycle("onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
    }
}
