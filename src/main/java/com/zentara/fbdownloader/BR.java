/*
 * Bindable property ids; _all (0) is the only one, indexing the mapper's string table.
 */
package com.zentara.fbdownloader;

public class BR {
  public static final int _all = 0;
}
