package com.britetia.live.liveroom;

/**
 * Callbacks of the live room ({@link MLVBLiveRoom}).
 */
public interface IMLVBLiveRoomListener {

    /** Result of {@link MLVBLiveRoom#login}; it is delivered on the main thread. */
    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
