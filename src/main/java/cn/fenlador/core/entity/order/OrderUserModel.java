package cn.fenlador.core.entity.order;

import java.io.Serializable;

/**
 * Buyer or seller of an order as the order detail shows them.
 */
public class OrderUserModel implements Serializable {

    public String UserId;
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;
}
