// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.http;

public interface ApiRequestListener {
    void onSuccess(Object obj);

    void onError(int code);
}
