/*
 * Adds nothing to BasePreferenceFragment, so subclasses get only its lifecycle logging.
 */
package com.quavidex.aegis.ui.common

abstract class CachedViewsPreferenceFragment : BasePreferenceFragment()
