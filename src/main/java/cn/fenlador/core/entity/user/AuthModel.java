package cn.fenlador.core.entity.user;

import java.io.Serializable;

/**
 * Answer to a real-name certification request: BizNo identifies the certification (confirmed
 * later with UserApi.userCertifyConfirmAli), Scheme is the address that opens Alipay's
 * certification.
 */
public class AuthModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String BizNo;
    public String Scheme;
}
