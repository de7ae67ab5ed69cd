/*
 * Holds fully qualified activity class names as string constants for code that refers to these
 * screens by class name.
 */
package app.dao;

public class ActivityNames {
    /**
     * 主界面
     */
    public static final String MAIN_ACTIVITY = "com.angel.nrzs.app.MainActivity";
    /**
     * 登录界面
     */
    public static final String LOGIN_ACTIVITY = "com.angel.nrzs.modeluser.LoginActivity";
    /**
     * WebView 界面
     */
    public static final String WEBVIEW_ACTIVITY = "com.angel.nrzs.app.NRZSWebviewActivity";
}
