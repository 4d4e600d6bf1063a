package cn.fenlador.core.cache;

/**
 * The profile page's name for the app's one audio player: {@link #getInstance()} gives the shared
 * {@link AudioPlayer}, so a clip started here is stopped by any other audio view (and the other
 * way round).
 */
public final class AudioPlayUtil {

    private AudioPlayUtil() {
    }

    public static AudioPlayer getInstance() {
        return AudioPlayer.getInstance();
    }
}
