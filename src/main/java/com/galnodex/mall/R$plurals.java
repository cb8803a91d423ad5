/*
 * Holds int IDs of plural string resources, passed with a count to Resources.getQuantityString.
 */
package com.galnodex.mall;

public final class R$plurals {
  private R$plurals() {}

  public static final int error_over_count = 0x7f0e0000;
  public static final int mtrl_badge_content_description = 0x7f0e0001;
}
