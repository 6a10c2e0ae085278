/*
 * Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): initialization completes
 * and an ad load never gets an ad.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
