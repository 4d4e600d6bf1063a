package com.fenlador.ui.widget.banner.listener;

/** Told which banner page was clicked. */
public interface OnBannerListener {

    /** position: index of the page in the images given to the banner. */
    void onBannerClick(int position);
}
