/*
 * Serializable user search result with the same string fields as FanUserModel, but without
 * VipConfig or a BaseBean parent.
 */
package cn.fenlador.core.entity.search;

import java.io.Serializable;

public class SearchFollowUserModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String Avatar;
    public String Birthday;
    public String Gender;
    public String IsFollowTa;
    public String NickName;
    public String Sign;
    public String ActiveTimeHint;
    public String UserId;
    public String UserNo;
    public String VipLevel;
    public String ViewFlag;
}
