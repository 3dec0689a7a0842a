package com.google.zxing;

/**
 * Java inlines this compile-time constant, so code that reads _all must be recompiled if it
 * changes.
 */
public class BR {
    public static final int _all = 0;
}
