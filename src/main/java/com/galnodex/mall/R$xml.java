/*
 * Holds int IDs of XML resources; passing one to Resources.getXml returns a parser over that file,
 * and like the other ID classes it is a constant-only holder that cannot be instantiated.
 */
package com.galnodex.mall;

public final class R$xml {
  private R$xml() {}

  /**
   * IDs run from 0x7f130000 to 0x7f13000a, one per field in name order, eleven entries in all.
   */
  public static final int file_paths = 0x7f130000;
  public static final int jz_network_security_config = 0x7f130001;
  public static final int network_security_config = 0x7f130002;
  public static final int provider_paths = 0x7f130003;
  public static final int standalone_badge = 0x7f130004;
  public static final int standalone_badge_gravity_bottom_end = 0x7f130005;
  public static final int standalone_badge_gravity_bottom_start = 0x7f130006;
  public static final int standalone_badge_gravity_top_start = 0x7f130007;
  public static final int standalone_badge_offset = 0x7f130008;
  public static final int web_download_paths = 0x7f130009;
  public static final int ysf_provider = 0x7f13000a;
}
