/*
 * Holds the generated binding id constant, where _all is zero.
 */
package com.obnevio.lib_base;

public class BR {
  public static final int _all = 0;
}
