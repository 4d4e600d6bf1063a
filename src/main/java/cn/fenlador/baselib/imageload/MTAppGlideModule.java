package cn.fenlador.baselib.imageload;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor (com.github.bumptech.glide:compiler)
 * generates GlideApp / GlideRequests in this package from it, which ImageLoader and the image
 * adapters use. Glide's defaults are kept; the manifest is not parsed for old-style modules.
 */
@GlideModule
public final class MTAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
