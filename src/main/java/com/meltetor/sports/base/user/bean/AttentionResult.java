/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.meltetor.sports.base.user.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionResult implements Serializable {
}
