/*
 * Collects the endpoint addresses the client calls as string constants, each fixed once at class
 * load time by joining a base address with a path suffix. The bases serve separate groups of
 * calls: an update service, a data-collection service, a versioned backend used by most account,
 * device and list requests, and an app host with its own admin host. Callers read only the public
 * constants, so changing a base changes every address derived from it.
 */
package app.dao;

import java.io.File;

public class ApiUrls {
    public static final String VERSION_UPDATE_URL = "http://api.update-service.example/api/VersionUpdate/Index";
    public static final String COLLECT_DATA_URL = "http://data-alt.collect.example/api/CollectData";

    private static final String MYAPI_HOST = "http://myapi.backend.example";
    private static final String UPDATE_API_BASE = "http://api.update-service.example/api/";
    private static final String DATA_API_BASE = "http://data-alt.collect.example/api/";
    /**
     * The separators come from File.separatorChar, which is '/' on Android. The base then ends in
     * "/v1/", and every constant below extends it.
     */
    private static final String API_V1_BASE = "https://myapi.backend.example" + File.separatorChar + "v1"
            + File.separatorChar;

    /**
     * For example, PRE_SET_LIST_URL is the v1 base followed directly by "api/get-pre-set-list",
     * with no separator added, because the base already ends in one.
     */
    public static final String PRE_SET_LIST_URL = API_V1_BASE + "api/get-pre-set-list";
    public static final String HOT_APP_LIST_URL = API_V1_BASE + "api/get-hot-app-list";
    public static final String TOOL_BOX_APP_LIST_URL = API_V1_BASE + "api/get-tool-box-app-list";
    public static final String DEVICE_LOGIN_URL = API_V1_BASE + "user/device-login";
    public static final String ADD_TRIAL_RECORD_URL = API_V1_BASE + "Device/AddTrialRecord";
    public static final String ACTIVATE_URL = API_V1_BASE + "Device/Activate";
    public static final String POSITION_INDEX_URL = API_V1_BASE + "api/position-index";
    /**
     * This resolves to the same string as DEVICE_LOGIN_URL, but the two are declared apart, so
     * editing one path does not change the other.
     */
    public static final String DEVICE_LOGIN_ALT_URL = API_V1_BASE + "user/device-login";
    public static final String ENGINE_HEARTBEAT_URL = API_V1_BASE + "EngineHeartBeat/Index";
    public static final String PROPS_STICKERS_LIST_URL = API_V1_BASE + "api/get-props-stickers-list";
    public static final String TEMPLATE_LIST_URL = API_V1_BASE + "api/get-template-list";
    public static final String LOGIN_URL = API_V1_BASE + "User/Login";
    public static final String REGISTER_URL = API_V1_BASE + "User/Register";
    public static final String SEND_SMS_CODE_URL = API_V1_BASE + "VerifyCode/SendSMSVerifyCode";
    public static final String CHECK_SMS_CODE_URL = API_V1_BASE + "VerifyCode/CheckSMSVerifyCode";
    public static final String FIND_PASSWORD_URL = API_V1_BASE + "VerifyCode/User/FindChangePwd";

    /**
     * BASE_URL ends with a slash, so suffixes such as "app/Ads" are appended without one.
     */
    public static final String BASE_URL = "http://va.app.example/";
    public static final String ADMIN_BASE_URL = "http://admin.va.app.example/";
    public static final String ADS_URL = BASE_URL + "app/Ads";
    public static final String APP_UPDATE_URL = BASE_URL + "app/AppUpdate";
    public static final String FEEDBACK_URL = BASE_URL + "api/FeedBack";
    public static final String PRESET_URL = BASE_URL + "api/PreSet";
}
