package com.meltetor.sports.common.utils;

/**
 * @description 正则匹配工具类
 */
public class RegexUtil {
}
