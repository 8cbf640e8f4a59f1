// Stand-in for the ad mediation host SDK: the base type of an ad handed back with a bid.
package com.anythink.core.api;

public abstract class BaseAd {
}
