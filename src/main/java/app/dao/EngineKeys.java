/*
 * Holds string keys for engine operation and input-method settings, plus two integer mode values;
 * callers depend only on the constant values.
 */
package app.dao;

public class EngineKeys {


    public static final String KEY_ENGINE_OPERA="key_pxkj_engin_opera";
    //键盘输入
    public static final String KEY_ENGINE_KEYPRESS= "key_engin_keypress";
    //直接输入
    public static final String KEY_ENGINE_INPUT="key_engin_input";


    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;



}
