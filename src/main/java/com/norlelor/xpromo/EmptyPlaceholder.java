/*
 * Declares an empty final class with no fields or methods.
 */
package com.norlelor.xpromo;

public final class EmptyPlaceholder {
}
