// Stand-in for the ad mediation host SDK: the ad constants (only the currency used).
package com.anythink.core.api;

public class ATAdConst {

    public enum CURRENCY {
        RMB
    }
}
