/*
 * Declares an empty generic interface over T, with no methods.
 */
package com.meltetor.sports.sdty3.constant;

public interface IChatClickListener<T> {
}
