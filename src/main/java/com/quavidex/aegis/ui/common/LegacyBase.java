/*
 * Deprecated generic base class with no members or behavior of its own.
 */
package com.quavidex.aegis.ui.common;

@Deprecated
public abstract class LegacyBase<T> {
}
