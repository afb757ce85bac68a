// Stand-in for the union SDK's quit screen listener.
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {

    void onQuit();

    void onCancel();
}
