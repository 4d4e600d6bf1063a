/*
 * Stand-in for Agora RTC (io.agora.rtc:full-sdk): the error code the app names when the engine
 * could not be created.
 */
package io.agora.rtc;

public class Constants {
    public static final int ERR_NOT_INITIALIZED = 7;
}
