/*
 * Declares an empty class with no members or behavior.
 */
package com.quavidex.aegis.util.events

class Placeholder
