package cn.fenlador.core.entity.diamond;

/**
 * Posted when a withdrawal account was bound: its kind (e.g. "BankCard") and its number.
 */
public class BindWithdrawAccountEvent {

    public String accountType;
    public String accountNo;

    public BindWithdrawAccountEvent(String accountType, String accountNo) {
        this.accountType = accountType;
        this.accountNo = accountNo;
    }
}
