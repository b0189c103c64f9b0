// Stand-in for the Aliyun player SDK (com.aliyun.player.bean): the error the player reports, written from
// the app's calls.
package com.aliyun.player.bean;

public class ErrorInfo {

    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
