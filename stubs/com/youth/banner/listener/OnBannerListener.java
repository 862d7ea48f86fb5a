package com.youth.banner.listener;

/**
 * Replacement of Banner 1.4.x's OnBannerListener (written from the callers): a tap on the page at
 * this index of the image list.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
