package cn.fenlador.core.entity.user;

import java.io.Serializable;

/**
 * A bank that withdrawals can go to (UserApi.getBankList). NeedBranchBank "1": a card of this bank
 * also needs its branch name.
 */
public class BankModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String BankName;
    public String NeedBranchBank;

    public boolean needBranchBank() {
        return "1".equals(NeedBranchBank);
    }
}
