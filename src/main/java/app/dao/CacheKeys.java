/*
 * Holds shared string constants used as keys and a state marker for cached values.
 */
package app.dao;

public class CacheKeys {

    public static final String RESOLVING_STATE = "RESOLVING";
    public static final String BANNER_KEY = "xj_banner";
    public static final String PRESET_KEY = "xj_preset";
    public static final String FW_VISIBLE_KEY = "xj_fw_visible";
}
