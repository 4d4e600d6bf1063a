package cn.fenlador.core.entity.diamond;

/**
 * A payment choice on the recharge screen: its icon, label and channel.
 */
public class PayModel {

    public int labelIcon;
    public String labelName;
    public PayType payType;
}
