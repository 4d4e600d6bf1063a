/*
 * Holds the generated resource id for the app name string.
 */
package com.fenlador.android.im;

public final class R$string {
    private R$string() {
    }

    public static final int app_name = 2131755094;
  }
