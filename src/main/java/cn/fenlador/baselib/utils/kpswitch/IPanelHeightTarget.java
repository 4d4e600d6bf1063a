package cn.fenlador.baselib.utils.kpswitch;

/**
 * A panel that takes the place of the soft keyboard (emoji, actions): it is told the keyboard's
 * height, so that switching between keyboard and panel keeps the layout still, and whether the
 * keyboard is showing.
 */
public interface IPanelHeightTarget {

    /**
     * The panel's current height.
     */
    int getHeight();

    /**
     * The keyboard's height in px, each time it is measured.
     */
    void refreshHeight(int panelHeight);

    void onKeyboardShowing(boolean showing);
}
