/*
 * Marker annotation kept at runtime so that reflection can find it on annotated elements.
 */
package com.quavidex.aegis.util

@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceMarker
