/*
 * Only three ids exist here, so any other number, 1 for instance, names no variable.
 */
package com.gallalor.bd.nav;

/**
 * Binding variable ids of this module, the same numbers as every mapper's InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 2;

  public static final int vm = 10;
}
