/*
 * Base preference screen that logs each overridden lifecycle callback at verbose level through
 * Timber, then defers to PreferenceFragmentCompat. Each line shows the runtime class name, the
 * host activity's simple name or null, and the saved-state bundle where one is given.
 */
package com.quavidex.aegis.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.preference.PreferenceFragmentCompat

import timber.log.Timber

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    private fun logLifecycle(method: String) {
        Timber.v("${this::class.java.simpleName}.$method (${activity?.javaClass?.simpleName})")
    }

    /**
     * Deprecated in AndroidX but still logged.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logLifecycle("onActivityCreated(savedInstanceState=$savedInstanceState)")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        logLifecycle("onAttach()")
        super.onAttach(context)
    }

    /**
     * PreferenceFragmentCompat's onCreate calls onCreatePreferences, so a subclass's preference
     * setup runs inside this super call, after the log line.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate()")
        super.onCreate(savedInstanceState)
    }

    /**
     * Unlike BaseFragment, this returns a non-null View, matching PreferenceFragmentCompat, which
     * builds the list that holds the preferences.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logLifecycle("onCreateView(savedInstanceState=$savedInstanceState)")
        return super.onCreateView(inflater, container, savedInstanceState)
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

    override fun onStop() {
        logLifecycle("onStop()")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logLifecycle("onCreateView(savedInstanceState=$savedInstanceState)")
        super.onViewCreated(view, savedInstanceState)
    }
}
