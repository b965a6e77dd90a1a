/*
 * A public generic interface that declares no methods.
 */
package com.meltetor.sports.common.callback;

public interface DownloadCallback<T> {
}
