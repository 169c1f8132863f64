// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.model;

public class UpdateApp {
    private final boolean result;
    private final Boolean newversion;
    private final String msg, updatetype, versionurl, updatecontent;

    public UpdateApp(boolean result, String msg, Boolean newversion, String updatetype, String versionurl,
                     String updatecontent) {
        this.result = result;
        this.msg = msg;
        this.newversion = newversion;
        this.updatetype = updatetype;
        this.versionurl = versionurl;
        this.updatecontent = updatecontent;
    }

    public boolean getResult() { return result; }

    public String getMsg() { return msg; }

    public Boolean getNewversion() { return newversion; }

    public String getUpdatetype() { return updatetype; }

    public String getVersionurl() { return versionurl; }

    public String getUpdatecontent() { return updatecontent; }
}
