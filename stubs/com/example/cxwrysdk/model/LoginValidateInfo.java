// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.model;

public class LoginValidateInfo {
    private final int errcode, adult;

    public LoginValidateInfo(int errcode, int adult) {
        this.errcode = errcode;
        this.adult = adult;
    }

    public int getErrcode() { return errcode; }

    public int getAdult() { return adult; }
}
