package com.example.fusionsdk.constants;

public class Constant {
    public static final String LOGIN_VALIDATE = "https://mis.migc.xiaomi.com/api/biz/service/loginvalidate";
    public static final String SERVER_ID = "serverId";
}
