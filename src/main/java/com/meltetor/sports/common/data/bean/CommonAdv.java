package com.meltetor.sports.common.data.bean;

/**
 * Holds no fields or methods; a type carrying no data.
 */
public class CommonAdv {
}
