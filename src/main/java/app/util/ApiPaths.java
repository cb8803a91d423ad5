/*
 * Static request settings: a base URL copied from OrderTexts.ApplyUrls.applyUrl at class load,
 * plus relative paths.
 */
package app.util;

public class ApiPaths {
    /** 获取接口的基础URL */
    public static String applyBaseUrl = OrderTexts.ApplyUrls.applyUrl;
    /** 验证令牌的路径 */
    public static String verificationTokenPath = "basicUser/verificationToken";
    /** 设置别名的路径 */
    public static String setAliasPath = "getuiUser/setAlias";
}
