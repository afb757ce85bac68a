// Stand-in for the union SDK's ad error: a code and a message.
package com.hn.union.ad.sdk.platform;

public class HNAdError {

    private final int mCode;
    private final String mMessage;

    public HNAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
