/*
 * Declares an empty final utility class with no fields or methods.
 */
package com.melvinix.orbiter.application.utils;

public final class FormatHelper$$ExternalSyntheticBackportWithForwarding0 {
}
