// Stand-in for the Hyphenate IM SDK's EMGroupManager. Groups live on the IM server, which is not
// here: there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
