// Stand-in for Chartboost's internal model class Model.a, which can't be had here: the Chartboost SDK is not on Maven Central.
package com.chartboost.sdk.Model;

/** Only the type is used: a field the app declares and never reads. */
public class a {
}
