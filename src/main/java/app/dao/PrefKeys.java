/*
 * Gathers string key constants in one class, so code that stores or reads a value by name can
 * refer to a single definition instead of repeating the literal.
 */
package app.dao;

public class PrefKeys {


    /**
     * Lookups match on the literal, not the constant name. A constant can be renamed freely, but
     * editing its string changes which stored entry is read or written.
     */
    public static final String LOGIN_STATE = "login_state";
    public static final String IS_GUIDE_KEY = "is_guide";
    public static final String PROPS_STICKERS_KEY = "PropsStickers";
    public static final String XBEAUT_LIST_KEY = "xbeautlist";
    public static final String CONFIG_LIST_KEY = "config_list";
    public static final String NRZS_KEY = "nrzs";
    public static final String USER_INFO_KEY = "userinfo";
    public static final String FLOAT_PERMISSION_TIPS_KEY = "float_permission_tips_key";
    /**
     * The literal is spelled differently from the constant name; keep it as is so lookups still
     * match.
     */
    public static final String FIRST_REDBAG_KEY = "FIST_REDBAG";
    public static final String MODEL_KEY = "MODEL_KEY";
    public static final String FWYS_CONSTANTS_KEY = "FWYS_CONSTANTS";
    /**
     * The literal's spelling differs from the constant name and must stay as written.
     */
    public static final String TOKEN_CODE_KEY = "toeken_code";
    public static final String VISITOR_ONLY_KEY = "VISITOR_ONLY_KEY";

    public static final String WELCOME_AD_LIST_KEY = "welcome_adlist";
    public static final String WELCOME_ITEM_KEY = "welcome_item";
    public static final String BANNER_AD_LIST_KEY = "banner_adlist";
    public static final String ALL_AD_LIST_KEY = "all_adlist";
    public static final String TYPE_RESOLUTION_KEY = "type_resolution";
    public static final String NOTCH_HEIGHT_KEY = "notchHeight";

    public static final String COMM_FILE_KEY = "nrzs_comm_file";

    public static final String DISPLAY_X_KEY = "NRZS_DISX";
    public static final String DISPLAY_Y_KEY = "NRZS_DISY";
    public static final String SCREEN_X_KEY = "screen_x_key";
    public static final String SCREEN_Y_KEY = "screen_y_key";

    public static final String SCREEN_PP_KEY = "screen_pp";

    public static final String KEY_CAR = "KEYCAR";

    public static final String IS_HINT_KEY = "XNKJ_IS_HINT";

    public static final String EXCHANGE_KEY = "EXCHANGKEY";

    /**
     * The literal's spelling differs from the constant name; keep it unchanged.
     */
    public static final String NAVIGATION_EXIT_KEY = "NAVIGATION_EXIIT";


    public static final String PASSWORD_CALCULATOR_KEY = "password_calcultor";
    public static final String PASSWORD_TEMPORARY_KEY = "password_temporary";

}
