package com.meltetor.sports.base.event;

/**
 * Has no fields, so instances carry nothing beyond their type.
 */
public class EditAttentionEvent {
}
