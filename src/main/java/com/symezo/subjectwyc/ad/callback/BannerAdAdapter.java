package com.symezo.subjectwyc.ad.callback;

/**
 * Declares no methods, like ad.listener.BannerAdAdapter, which the ad managers take.
 */
public interface BannerAdAdapter extends com.symezo.subjectwyc.ad.listener.BannerAdAdapter {
}
