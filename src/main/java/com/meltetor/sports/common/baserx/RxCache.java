/*
 * Declares no members; the cache steps are RxCache$1 and RxCache$2.
 */
package com.meltetor.sports.common.baserx;

public class RxCache {
}
