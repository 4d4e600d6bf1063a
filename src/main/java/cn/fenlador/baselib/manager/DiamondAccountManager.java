package cn.fenlador.baselib.manager;

import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;

/**
 * The signed-in user's account (diamond balance, revenue) as last fetched, kept in memory for
 * the screens that show or check the balance. Cleared on logout.
 */
public class DiamondAccountManager {

    private static volatile DiamondAccountManager instance;

    private DiamondBalanceBean diamondAccount;

    private DiamondAccountManager() {
    }

    public static DiamondAccountManager getInstance() {
        if (instance == null) {
            synchronized (DiamondAccountManager.class) {
                if (instance == null) {
                    instance = new DiamondAccountManager();
                }
            }
        }
        return instance;
    }

    public synchronized DiamondBalanceBean getDiamondAccount() {
        return diamondAccount;
    }

    public synchronized void saveDiamondAccount(DiamondBalanceBean diamondBalanceBean) {
        this.diamondAccount = diamondBalanceBean;
    }

    /**
     * Sets a new diamond balance (e.g. after spending), keeping the revenue amounts.
     */
    public synchronized void updateDiamondAmount(long diamondBalance) {
        if (diamondAccount == null) {
            diamondAccount = new DiamondBalanceBean();
        }
        diamondAccount.DiamondBalance = String.valueOf(diamondBalance);
    }

    public synchronized void clearDiamondAccount() {
        diamondAccount = null;
    }
}
