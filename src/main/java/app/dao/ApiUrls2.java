package app.dao;

public class ApiUrls2 {
    public static final String BASE_URL = "http://va.app.example/";
    public static final String ADMIN_BASE_URL = "http://admin.va.app.example/";
    public static final String ADS_URL = BASE_URL + "app/Ads";
    public static final String APP_UPDATE_URL = BASE_URL + "app/AppUpdate";
    public static final String FEEDBACK_URL = BASE_URL + "api/FeedBack";
    public static final String PRESET_URL = BASE_URL + "api/PreSet";

}
