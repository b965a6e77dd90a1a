/*
 * Carries a single configuration value as a string, read through the public field.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class ConfigData implements Serializable {
    public String value;
}
