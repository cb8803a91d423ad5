/*
 * Holds int IDs of raw resources, which Resources.openRawResource opens as an InputStream.
 */
package com.galnodex.mall;

public final class R$raw {
  private R$raw() {}

  public static final int picture_music = 0x7f0f0000;
  public static final int ysf_audio_end_tip = 0x7f0f0001;
}
