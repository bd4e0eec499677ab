/*
 * Binds two native functions from the "system" library, which is loaded when this class first
 * initializes.
 */
package com.dalnorix.net;

public class System {
    public static native void jniclose(int fd);

    public static native int sendfd(int fd, String sockPath);


    static {
        java.lang.System.loadLibrary("system");
    }
}
