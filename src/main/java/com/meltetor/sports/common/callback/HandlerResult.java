/*
 * A package-private generic interface that declares no methods.
 */
package com.meltetor.sports.common.callback;

interface HandlerResult<T> {
}
