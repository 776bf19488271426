/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.lordavel.bettyflood;

public final class AppConstants {
}
