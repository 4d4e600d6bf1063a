/*
 * Holds the IDs of four interpolator resources, type byte 0x0b, as compile-time constants with a
 * private constructor.
 */
package com.fenlador.locationservice;

public final class R$interpolator {
  public static final int mtrl_fast_out_linear_in = 0x7f0b0000;

  public static final int mtrl_fast_out_slow_in = 0x7f0b0001;

  public static final int mtrl_linear = 0x7f0b0002;

  public static final int mtrl_linear_out_slow_in = 0x7f0b0003;

  private R$interpolator() {}
}
