// Stand-in for Chartboost's ChartboostDelegate, which can't be had here: the Chartboost SDK is not on Maven Central.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didInitialize() {
    }
}
