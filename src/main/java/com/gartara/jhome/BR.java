/*
 * Holds the single data-binding resource id _all, fixed at zero.
 */
package com.gartara.jhome;

/**
 *  @描述： 辅助绑定BR
 */
public class BR {
  public static final int _all = 0;
}
