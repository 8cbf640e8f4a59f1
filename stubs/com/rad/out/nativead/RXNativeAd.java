// Stand-in for the ad network SDK: a loaded native ad.
package com.rad.out.nativead;

public class RXNativeAd {
}
