/*
 * Declares a final class with no members, which nothing can extend.
 */
package com.albevan;

public final class EmptyHolder {
}
