// Stand-in for the union SDK's login listener.
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.UserInfo;

public interface IHNELoginResultListener {

    void onSuccess(UserInfo userInfo);

    void onFailure(String errMsg);
}
