// Stand-in for com.yalantis.ucrop.UCropFragmentCallback of uCrop (com.yalantis:ucrop, 2.2.1+ "native" flavour), which no
// registry here serves at a version that has the fragment. The activity or parent fragment that hosts a UCropFragment
// implements it: the fragment reports while it is working and hands back its result.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {

    /** true when the crop starts working, false when it is done. */
    void loadingProgress(boolean showLoader);

    /** The crop's result code and data, ready for Activity.setResult. */
    void onCropFinish(UCropFragment.UCropResult result);
}
