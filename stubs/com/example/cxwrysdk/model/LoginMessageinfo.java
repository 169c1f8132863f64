// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.model;

//登录结果，发给游戏的 handler（what = 1）
public class LoginMessageinfo {
    private String result, msg, uid, time, gametoken, sessid;

    public void setResult(String result) { this.result = result; }

    public void setMsg(String msg) { this.msg = msg; }

    public void setUid(String uid) { this.uid = uid; }

    public void setTime(String time) { this.time = time; }

    public void setGametoken(String gametoken) { this.gametoken = gametoken; }

    public void setSessid(String sessid) { this.sessid = sessid; }
}
