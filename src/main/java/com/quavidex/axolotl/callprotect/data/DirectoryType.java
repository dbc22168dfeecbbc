/*
 * The three categories a directory listing can belong to: ad, affiliate or organic.
 */
package com.quavidex.axolotl.callprotect.data;

public enum DirectoryType {
    AD, AFFILIATE, ORGANIC
}
