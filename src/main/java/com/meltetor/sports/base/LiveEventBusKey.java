package com.meltetor.sports.base;

/**
 * Holds no members or constants of its own.
 */
public class LiveEventBusKey {
}
