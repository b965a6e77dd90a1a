/*
 * Empty final class that declares no constants or other members.
 */
package com.meltetor.sports.sdty.component.constant;

public final class IntentConstant {
}
