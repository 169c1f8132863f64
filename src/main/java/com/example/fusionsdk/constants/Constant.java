/*
 * Holds the login-validation endpoint, read once at class load from a system property, and a
 * bundle key.
 */
package com.example.fusionsdk.constants;

public class Constant {
    //系统属性 fusionsdk.login_validate 可指向别的验证地址
    public static final String LOGIN_VALIDATE = System.getProperty("fusionsdk.login_validate",
            "https://mis.migc.xiaomi.com/api/biz/service/loginvalidate");
    public static final String SERVER_ID = "serverId";
}
