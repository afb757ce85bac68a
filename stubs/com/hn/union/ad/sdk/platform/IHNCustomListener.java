// Stand-in for the union SDK's listener of the server's custom data.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {

    void onSuccess(String customDataString);

    void onFail(String errMsg);
}
