// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.common;

public interface InitListener {
    void Success(String msg);
}
