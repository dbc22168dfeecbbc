/*
 * Base fragment that logs each overridden lifecycle callback at verbose level through Timber, then
 * defers to Fragment. Each line holds the runtime class name and the host activity's simple name,
 * or null when the fragment is not attached. Callbacks that receive saved state also print that
 * bundle, which is null on a first creation.
 */
package com.quavidex.aegis.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import timber.log.Timber

abstract class BaseFragment : Fragment() {

    private fun logLifecycle(method: String) {
        Timber.v("${this::class.java.simpleName}.$method (${activity?.javaClass?.simpleName})")
    }

    /**
     * onActivityCreated is deprecated in AndroidX but is still logged here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logLifecycle("onActivityCreated(savedInstanceState=$savedInstanceState)")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        logLifecycle("onAttach()")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate()")
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns whatever Fragment.onCreateView gives. That is null unless a layout id was passed to
     * the Fragment constructor, so subclasses with a UI must either override this method or supply
     * that id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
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
        logLifecycle("onViewCreated(savedInstanceState=$savedInstanceState)")
        super.onViewCreated(view, savedInstanceState)
    }
}
