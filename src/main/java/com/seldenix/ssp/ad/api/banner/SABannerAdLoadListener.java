/*
 * Declares a public interface that has no methods of its own.
 */
package com.seldenix.ssp.ad.api.banner;

public interface SABannerAdLoadListener {
}
