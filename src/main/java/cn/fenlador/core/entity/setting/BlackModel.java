package cn.fenlador.core.entity.setting;

import java.io.Serializable;

/**
 * One user on the current user's black list (UserApi.getBlackUserList).
 */
public class BlackModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String UserId;
    public String NickName;
    public String Avatar;
}
