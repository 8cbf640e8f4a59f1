// Stand-in for the ad network SDK: an error with a message.
package com.rad;

public class RXError {

    private final String msg;

    public RXError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
