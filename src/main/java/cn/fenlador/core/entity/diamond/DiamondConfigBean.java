package cn.fenlador.core.entity.diamond;

import java.io.Serializable;

/**
 * A diamond package on sale: Id (the product id of the recharge), NormalAmount diamonds for Price
 * yuan. isChecked is the selection on the recharge screen (not from the server).
 */
public class DiamondConfigBean implements Serializable {

    public String Id;
    public String NormalAmount;
    public String Price;
    public transient boolean isChecked;
}
