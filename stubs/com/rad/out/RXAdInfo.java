// Stand-in for the ad network SDK: the price and unit of a served ad.
package com.rad.out;

public class RXAdInfo {

    private final double price;
    private final String unitId;

    public RXAdInfo(double price, String unitId) {
        this.price = price;
        this.unitId = unitId;
    }

    public double getPrice() {
        return price;
    }

    public String getUnitId() {
        return unitId;
    }
}
