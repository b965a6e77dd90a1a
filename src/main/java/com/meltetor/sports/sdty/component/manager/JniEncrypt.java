/*
 * Loads the encrypt-lib native library when the class initializes; getNativeKey is implemented
 * natively.
 */
package com.meltetor.sports.sdty.component.manager;

public class JniEncrypt {
    static {
        System.loadLibrary("encrypt-lib");
    }
    public native String getNativeKey();
}
