package com.meltetor.sports.common.baseapp;

/**
 * Declares no fields or methods of its own.
 */
public class AppConfig {
}
