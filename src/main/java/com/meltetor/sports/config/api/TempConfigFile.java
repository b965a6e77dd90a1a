/*
 * A SharedPUtil with only a private constructor and nothing that assigns prefs.
 */
package com.meltetor.sports.config.api;

/**
 * SharedPUtil管理文件配置目录,
 */
public class TempConfigFile extends SharedPUtil {

    private TempConfigFile() {
    }

}
