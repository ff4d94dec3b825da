package com.symezo.subjectwyc.ad.callback;

/**
 * The same five events as ad.listener.AdCallback (onADLoaded, onRenderSuccess, onADClosed,
 * onDislike, onDownloadActive), so the ad managers take either.
 */
public interface AdCallback extends com.symezo.subjectwyc.ad.listener.AdCallback {
}
