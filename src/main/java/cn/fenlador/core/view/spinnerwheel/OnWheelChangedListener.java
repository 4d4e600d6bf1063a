package cn.fenlador.core.view.spinnerwheel;

/**
 * Told each time the item under a wheel's centre line changes, while scrolling or from
 * setCurrentItem.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the index before the change
     * @param newValue the index now under the centre line
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
