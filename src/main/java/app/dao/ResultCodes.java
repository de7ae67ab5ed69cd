/*
 * Gathers the result codes used in responses as string constants, grouped by prefix. There are
 * numeric codes in the 1000, 1100, 1200, 1300 and 1400 ranges, and lettered groups starting rom,
 * gg, XFC, MY, MYLM and ZM. APP_CODE and APP_KEY are mixed in among them and are read by
 * EventReporter for every event it sends.
 */
package app.dao;

/**
 * @describe 返回结果编码
 */
public class ResultCodes {
    /**
     * Every value is a String, so matching a response code needs equals; == compares references
     * and can fail on equal text.
     */
    public static final String CODE_1400 = "1400";
    public static final String CODE_1401 = "1401";
    public static final String CODE_1312 = "1312";
    public static final String CODE_1408 = "1408";
    public static final String CODE_1409 = "1409";

    public static final String CODE_1402 = "1402";
    public static final String CODE_1403 = "1403";
    public static final String CODE_1404 = "1404";
    public static final String CODE_1405 = "1405";
    public static final String CODE_1406 = "1406";
    public static final String CODE_1407 = "1407";


    /**
     * The rom and gg groups use lowercase prefixes while XFC, MY, MYLM and ZM use uppercase, so a
     * case-sensitive equals treats rom0001 and ROM0001 as different codes.
     */
    public static final String CODE_ROM0001 = "rom0001";
    public static final String CODE_ROM0002 = "rom0002";
    public static final String CODE_ROM0003 = "rom0003";
    public static final String CODE_ROM0004 = "rom0004";
    public static final String CODE_ROM0005 = "rom0005";

    public static final String CODE_GG0001 = "gg0001";
    public static final String CODE_GG0002 = "gg0002";

    public static final String CODE_XFC0001 = "XFC0001";
    public static final String CODE_XFC0002 = "XFC0002";
    public static final String CODE_XFC0003 = "XFC0003";
    public static final String CODE_XFC0004 = "XFC0004";
    public static final String CODE_XFC0005 = "XFC0005";

    public static final String CODE_XFC0006 = "XFC0006";

    public static final String CODE_MY0001 = "MY0001";

    public static final String CODE_MY0002 = "MY0002";

    /**
     * EventReporter.sendEvent puts this into every event request's app code; it holds the same
     * text as APP_KEY.
     */
    public static final String APP_CODE = "YOUR_APP_KEY";

    public static final String CODE_MY0003 = "MY0003";

    public static final String CODE_MY0004 = "MY0004";

    public static final String CODE_MY0005 = "MY0005";


    public static final String CODE_MY0006 = "MY0006";

    /**
     * The MYLM sequence skips 0028; only the values listed here exist as constants.
     */
    public static final String CODE_MYLM0019 = "MYLM0019";

    public static final String CODE_MYLM0020 = "MYLM0020";

    public static final String CODE_MYLM0021 = "MYLM0021";

    public static final String CODE_MYLM0022 = "MYLM0022";

    public static final String CODE_MYLM0023 = "MYLM0023";

    public static final String CODE_MYLM0024 = "MYLM0024";

    public static final String CODE_MYLM0025 = "MYLM0025";

    public static final String CODE_MYLM0026 = "MYLM0026";

    public static final String CODE_MYLM0027 = "MYLM0027";

    public static final String CODE_MYLM0029 = "MYLM0029";

    public static final String CODE_MYLM0030 = "MYLM0030";

    public static final String CODE_MYLM0031 = "MYLM0031";

    public static final String CODE_MYLM0032 = "MYLM0032";

    public static final String CODE_MYLM0033 = "MYLM0033";

    public static final String CODE_MYLM0034 = "MYLM0034";

    public static final String CODE_ZM0002 = "ZM0002";

    /**
     * EventReporter.sendEvent puts this into the request's app key alongside APP_CODE.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Declaration order does not follow numeric order (1005 and 1006 come after 1104, and 1312
     * sits with the 1400 group), so look codes up by value, not by position.
     */
    public static final String CODE_1000 = "1000";
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";
    public static final String CODE_1101 = "1101";
    public static final String CODE_1102 = "1102";
    public static final String CODE_1103 = "1103";
    public static final String CODE_1104 = "1104";
    public static final String CODE_1005 = "1005";
    public static final String CODE_1006 = "1006";
    public static final String CODE_1201 = "1201";
    public static final String CODE_1202 = "1202";
    public static final String CODE_1301 = "1301";
    public static final String CODE_1302 = "1302";
    public static final String CODE_1303 = "1303";
    public static final String CODE_1304 = "1304";
    public static final String CODE_1305 = "1305";
    public static final String CODE_1306 = "1306";
    public static final String CODE_1307 = "1307";
    public static final String CODE_1308 = "1308";
    public static final String CODE_1309 = "1309";
    public static final String CODE_1310 = "1310";
    public static final String CODE_1311 = "1311";

}
