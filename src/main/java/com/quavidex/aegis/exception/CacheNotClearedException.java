/*
 * Checked IOException subtype with no message or fields of its own, recognised by type alone.
 */
package com.quavidex.aegis.exception;

import java.io.IOException;

public class CacheNotClearedException extends IOException { }
