/*
 * Empty marker type taken as a parameter by InterstitialAdLoader.loadAd.
 */
package com.symezo.subjectwyc.ad.listener;

public interface  BannerAdAdapter {
}
