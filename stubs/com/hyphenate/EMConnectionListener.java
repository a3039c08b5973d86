// Stand-in for the Hyphenate IM SDK's EMConnectionListener: the state of the IM connection.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
