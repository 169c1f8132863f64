// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.model;

public class LoginMessage {
    private final boolean result;
    private final String msg, gametoken, time, uid, userurl, orderurl, uname;

    public LoginMessage(boolean result, String msg, String gametoken, String time, String uid, String userurl,
                        String orderurl, String uname) {
        this.result = result;
        this.msg = msg;
        this.gametoken = gametoken;
        this.time = time;
        this.uid = uid;
        this.userurl = userurl;
        this.orderurl = orderurl;
        this.uname = uname;
    }

    public boolean getResult() { return result; }

    public String getMsg() { return msg; }

    public String getGametoken() { return gametoken; }

    public String getTime() { return time; }

    public String getUid() { return uid; }

    public String getUserurl() { return userurl; }

    public String getOrderurl() { return orderurl; }

    public String getUname() { return uname; }
}
