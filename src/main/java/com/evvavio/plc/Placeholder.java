/*
 * Declares an empty final class with no fields or methods.
 */
package com.evvavio.plc;

public final class Placeholder {
}
