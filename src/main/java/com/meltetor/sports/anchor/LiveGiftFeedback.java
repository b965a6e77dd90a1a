/*
 * An empty type with no fields, methods or constructors of its own.
 */
package com.meltetor.sports.anchor;

public class LiveGiftFeedback {
}
