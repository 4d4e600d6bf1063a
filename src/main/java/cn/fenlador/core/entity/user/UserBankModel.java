package cn.fenlador.core.entity.user;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The bank card the current user withdraws to (UserApi.getUserBankInfo); no card number means no
 * card is bound yet.
 */
public class UserBankModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String BankName;
    public String BankBranchName;
    public String BankCardNo;

    public boolean hasBind() {
        return !TextUtils.isEmpty(BankCardNo);
    }
}
