/*
 * Plain enum with two constants, KM and MI, and no fields.
 */
package com.quavidex.axolotl.data;

public enum Unit {
    KM,
    MI
}
