// Stand-in for the host framework's DownMsg: the state of a download (0 started, 2 done, -1 failed).
package com.vimedia.core.common.download;

public class DownMsg {
    private final int state;

    public DownMsg(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
