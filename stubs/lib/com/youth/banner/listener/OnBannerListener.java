package com.youth.banner.listener;

/**
 * Stand-in for the youth banner library's click listener: told the position, in the list of
 * images given to the banner, of the page that was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
