package cn.fenlador.core.entity.user;

import java.io.Serializable;

/**
 * An exchange option (UserApi.getExchangeList): Revenue charm buys Diamond diamonds. isChecked is
 * the selection on the exchange screen (not from the server).
 */
public class ProductConfigModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String Diamond;
    public String Revenue;
    public transient boolean isChecked;
}
