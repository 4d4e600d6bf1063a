/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the wallet endpoints
 * (RechargeApiService, UserApiService): diamond packages, recharge orders and the diamond journal;
 * the charm exchange options, exchanging charm for diamonds and the charm journal; the user's bank
 * card (bound with an SMS code), the bank list and withdrawing charm as cash; the real-name
 * authentication that withdrawing asks for (ID photos, or Alipay's certification). Billing stays
 * with the payment services: an order is created unpaid and only {@link #markPaid} (the payment
 * service's confirmation, called by a test) settles it.
 */
package cn.fenlador.apiserver;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NimServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Packages and exchange options are seeded by the operator's side ({@link #addProduct},
 * {@link #addExchange}); the charm a user earned by {@link #grantCharm}. Balances live on
 * LoginEndpoints' User (diamonds, charm). A recharge creates an unpaid order whose answer carries
 * the Alipay order string (Channel "1") or the WeChat Pay parameters (Channel "2"); settling it adds
 * the package's diamonds and tells the user's app through the NIM stand-in (custom notification
 * 608, DataType "sync_balance"), as an exchange and a withdrawal do. An exchange of more charm than held answers {@link #CODE_NOT_ENOUGH_CHARM}.
 * A bank card is bound with the SMS code LoginEndpoints sent to the user's phone ({@link #CODE_WRONG_SMS}
 * otherwise). Charm is worth {@link #CHARM_PER_YUAN} per yuan; a withdrawal of Amount yuan (at least
 * {@link #MIN_WITHDRAW}, to a bound card, within the balance) takes Amount × CHARM_PER_YUAN charm.
 * Authentication by ID photos is kept for review; by Alipay it answers a certification (BizNo and
 * the scheme that opens Alipay) that counts only once Alipay confirms it ({@link #certifyByAlipay},
 * called by a test), else the confirmation answers {@link #CODE_NOT_CERTIFIED}.
 */
public class WalletEndpoints {

    public static final String PRODUCT_CONFIG = "api/recharge/getProductConfig";
    public static final String RECHARGE = "api/recharge/recharge";
    public static final String DIAMOND_DETAILS = "api/recharge/getDiamondDetails";
    public static final String EXCHANGE_LIST = "api/data/getExchangeList";
    public static final String EXCHANGE = "api/account/revenueExchangeDiamond";
    public static final String CHARM_JOURNAL = "api/trade/getUserCharmJournal";
    public static final String BANK_INFO = "api/user/getUserBankInfo";
    public static final String BANK_LIST = "api/data/getBankList";
    public static final String SET_BANK = "api/user/setUserBankInfo";
    public static final String WITHDRAW = "api/account/userCharmWithdraw";
    public static final String WITHDRAW_TIMELY = "api/account/userCharmWithdrawTimely";

    public static final long CHARM_PER_YUAN = 10;
    public static final long MIN_WITHDRAW = 100;
    /** The SMS code does not match the one sent to the user's phone. */
    public static final String CODE_WRONG_SMS = "8032";
    public static final String CERTIFY_APPLY = "api/user/userCertifyApply";
    public static final String CERTIFY_APPLY_ALI = "api/user/userCertifyApplyAli";
    public static final String CERTIFY_CONFIRM_ALI = "api/user/userCertifyConfirmAli";
    /** Alipay has not confirmed the certification. */
    public static final String CODE_NOT_CERTIFIED = "8033";

    /** The charm balance is lower than the exchange asks. */
    public static final String CODE_NOT_ENOUGH_CHARM = "8051";
    /** The NIM account the server sends notifications as. */
    public static final String SERVER_ACCOUNT = "wallet_server";

    /** A recharge order: unpaid until the payment service confirms it. */
    private static final class Order {
        final String orderId;
        final String userId;
        final Map<String, Object> product;
        boolean paid;

        Order(String orderId, String userId, Map<String, Object> product) {
            this.orderId = orderId;
            this.userId = userId;
            this.product = product;
        }
    }

    private static final Map<ApiStandInServer, WalletEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Gson gson = new Gson();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final List<Map<String, Object>> exchanges = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** userId -> journal lines (DiamondDetailBean's keys), newest last. */
    private final Map<String, List<Map<String, Object>>> diamondJournal = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> charmJournal = new LinkedHashMap<>();
    private final List<Map<String, Object>> banks = new ArrayList<>();
    /** userId -> the bound card (UserBankModel's keys). */
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    /** userId -> the authentication handed in (TrueName, IdCard, photo keys), for review. */
    private final Map<String, Map<String, Object>> certifyApplications = new LinkedHashMap<>();
    /** BizNo -> userId of the Alipay certifications, and the ones Alipay confirmed. */
    private final Map<String, String> certifications = new LinkedHashMap<>();
    private final List<String> certified = new ArrayList<>();

    private WalletEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        WalletEndpoints group = new WalletEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static WalletEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private void register() {
        server.handle(PRODUCT_CONFIG, r -> { server.login().me(r); return copies(products); });
        server.handle(RECHARGE, this::recharge);
        server.handle(DIAMOND_DETAILS, r -> page(diamondJournal, server.login().me(r).userId, r));
        server.handle(EXCHANGE_LIST, r -> { server.login().me(r); return copies(exchanges); });
        server.handle(EXCHANGE, r -> synced(r, exchange(r)));
        server.handle(CHARM_JOURNAL, r -> page(charmJournal, server.login().me(r).userId, r));
        server.handle(BANK_INFO, this::bankInfo);
        server.handle(BANK_LIST, r -> { server.login().me(r); return copies(banks); });
        server.handle(SET_BANK, this::setBank);
        server.handle(WITHDRAW, r -> synced(r, withdraw(r, "提现")));
        server.handle(WITHDRAW_TIMELY, r -> synced(r, withdraw(r, "即时提现")));
        server.handle(CERTIFY_APPLY, this::certifyApply);
        server.handle(CERTIFY_APPLY_ALI, this::certifyApplyAli);
        server.handle(CERTIFY_CONFIRM_ALI, this::certifyConfirmAli);
    }

    // ---- the operator's side ----

    /** A package on sale: amount diamonds for price yuan. */
    public synchronized void addProduct(String id, long amount, String price) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("Id", id);
        product.put("NormalAmount", String.valueOf(amount));
        product.put("Price", price);
        products.add(product);
    }

    /** An exchange option: revenue charm for diamond diamonds. */
    public synchronized void addExchange(long revenue, long diamond) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("Revenue", String.valueOf(revenue));
        option.put("Diamond", String.valueOf(diamond));
        exchanges.add(option);
    }

    /** A bank that cards can be bound to; some need the branch named. */
    public synchronized void addBank(String name, boolean needBranch) {
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("BankName", name);
        bank.put("NeedBranchBank", needBranch ? "1" : "0");
        banks.add(bank);
    }

    /** The card number bound by the user, or null. */
    public synchronized String cardOf(String userId) {
        Map<String, Object> card = cards.get(userId);
        return card == null ? null : (String) card.get("BankCardNo");
    }

    /** The BizNo of the user's latest Alipay certification, or null. */
    public synchronized String certificationOf(String userId) {
        String bizNo = null;
        for (Map.Entry<String, String> entry : certifications.entrySet()) {
            if (entry.getValue().equals(userId)) {
                bizNo = entry.getKey();
            }
        }
        return bizNo;
    }

    /** Alipay confirms the person certified (only a test calls this). */
    public synchronized void certifyByAlipay(String bizNo) {
        if (certifications.containsKey(bizNo)) {
            certified.add(bizNo);
        }
    }

    /** The user was certified earlier (by Alipay, before this server's records). */
    public synchronized void certify(String userId) {
        String bizNo = "biz" + (certifications.size() + 1);
        certifications.put(bizNo, userId);
        certified.add(bizNo);
    }

    /** Whether a certification of the user was confirmed. */
    public synchronized boolean isCertified(String userId) {
        for (Map.Entry<String, String> entry : certifications.entrySet()) {
            if (entry.getValue().equals(userId) && certified.contains(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** Charm the user earned (gifts received elsewhere). */
    public synchronized void grantCharm(String userId, long charm, String description) {
        server.login().userById(userId).charm += charm;
        line(charmJournal, userId, description, true, charm);
    }

    /** The ids of the user's orders, oldest first. */
    public synchronized List<String> ordersOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(userId)) {
                ids.add(order.orderId);
            }
        }
        return ids;
    }

    /**
     * The payment service confirms the order was paid (only a test calls this): the package's
     * diamonds are added once and the user's app is told to sync its balance.
     */
    public void markPaid(String orderId) {
        String userId;
        synchronized (this) {
            Order order = orders.get(orderId);
            if (order == null || order.paid) {
                return;
            }
            order.paid = true;
            userId = order.userId;
            long amount = Long.parseLong((String) order.product.get("NormalAmount"));
            server.login().userById(userId).diamonds += amount;
            line(diamondJournal, userId, "充值", true, amount);
        }
        syncBalance(userId);
    }

    /** Tells the user's app that the balance changed (custom notification 608, "sync_balance"). */
    private void syncBalance(String userId) {
        Map<String, Object> bizData = new LinkedHashMap<>();
        bizData.put("DataType", "sync_balance");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("TypeCode", "608");
        content.put("BizData", bizData);
        NimServer.sendCustomNotification(SERVER_ACCOUNT, userId, gson.toJson(content));
    }

    // ---- endpoints ----

    /** The answer of a call that changed the caller's balance, once the app was told of the change. */
    private Object synced(ApiStandInServer.ApiRequest r, Object answer) throws ApiStandInServer.ApiError {
        syncBalance(server.login().me(r).userId);
        return answer;
    }

    private synchronized Object recharge(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        Map<String, Object> product = null;
        for (Map<String, Object> p : products) {
            if (p.get("Id").equals(r.param("ProductId"))) {
                product = p;
            }
        }
        if (product == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such product");
        }
        Order order = new Order("o" + (orders.size() + 1), me.userId, product);
        orders.put(order.orderId, order);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("OrderId", order.orderId);
        if ("1".equals(r.param("Channel"))) {
            answer.put("AlipayString", "out_trade_no=" + order.orderId + "&total_amount=" + product.get("Price")
                    + "&subject=" + product.get("NormalAmount"));
        } else if ("2".equals(r.param("Channel"))) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wx-stand-in");
            wx.put("partnerid", "stand-in");
            wx.put("prepayid", order.orderId);
            wx.put("pack", "Sign=WXPay");
            wx.put("noncestr", order.orderId);
            wx.put("timestamp", String.valueOf(r.receivedAt / 1000));
            wx.put("sign", Integer.toHexString(order.orderId.hashCode()));
            answer.put("WxPayInfo", wx);
        } else {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "no such channel");
        }
        return answer;
    }

    private synchronized Object exchange(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        Map<String, Object> option = null;
        for (Map<String, Object> o : exchanges) {
            if (o.get("Revenue").equals(r.param("Revenue"))) {
                option = o;
            }
        }
        if (option == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such exchange");
        }
        long revenue = Long.parseLong((String) option.get("Revenue"));
        long diamond = Long.parseLong((String) option.get("Diamond"));
        if (me.charm < revenue) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ENOUGH_CHARM, "not enough charm");
        }
        me.charm -= revenue;
        me.diamonds += diamond;
        line(charmJournal, me.userId, "兑换晶石", false, revenue);
        line(diamondJournal, me.userId, "魅力兑换", true, diamond);
        return true;
    }

    /** The bound card; an empty one while none is bound. */
    private synchronized Object bankInfo(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Map<String, Object> card = cards.get(server.login().me(r).userId);
        return card == null ? new LinkedHashMap<>() : new LinkedHashMap<>(card);
    }

    private synchronized Object setBank(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        String code = server.login().codeFor(me.mobile);
        if (code == null || !code.equals(r.param("VerificationCode"))) {
            throw new ApiStandInServer.ApiError(CODE_WRONG_SMS, "验证码错误");
        }
        String cardNo = r.param("BankCardNo");
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "银行卡号不正确");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("BankName", r.param("BankName"));
        card.put("BankBranchName", r.param("BranchBank"));
        card.put("BankCardNo", cardNo);
        cards.put(me.userId, card);
        return true;
    }

    private synchronized Object withdraw(ApiStandInServer.ApiRequest r, String description) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        long amount = Long.parseLong(r.param("Amount"));
        if (!cards.containsKey(me.userId)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "请先绑定银行卡");
        }
        if (amount < MIN_WITHDRAW) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "输入金额小于100元");
        }
        if (amount * CHARM_PER_YUAN > me.charm) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ENOUGH_CHARM, "提现金额不能超过最大值");
        }
        me.charm -= amount * CHARM_PER_YUAN;
        line(charmJournal, me.userId, description, false, amount * CHARM_PER_YUAN);
        return true;
    }

    private synchronized Object certifyApply(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        Map<String, Object> application = new LinkedHashMap<>();
        for (String key : new String[]{"TrueName", "IdCard", "PortraitUrl", "HandUrl"}) {
            if (r.param(key) == null || r.param(key).isEmpty()) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "missing " + key);
            }
            application.put(key, r.param(key));
        }
        certifyApplications.put(me.userId, application);
        return new LinkedHashMap<>();
    }

    private synchronized Object certifyApplyAli(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        if (r.param("TrueName") == null || r.param("IdCard") == null || !r.param("IdCard").matches("\\d{17}[\\dXx]")) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "证件号码不正确");
        }
        String bizNo = "biz" + (certifications.size() + 1);
        certifications.put(bizNo, me.userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("BizNo", bizNo);
        answer.put("Scheme", "alipays://platformapi/startapp?appId=20000067&bizNo=" + bizNo);
        return answer;
    }

    private synchronized Object certifyConfirmAli(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String bizNo = r.param("BizNo");
        if (!server.login().me(r).userId.equals(certifications.get(bizNo)) || !certified.contains(bizNo)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_CERTIFIED, "认证未完成");
        }
        return "1";
    }

    // ---- rules ----

    private void line(Map<String, List<Map<String, Object>>> journal, String userId, String description, boolean in, long amount) {
        Date now = new Date();
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("SectionTitle", new SimpleDateFormat("yyyy-MM", Locale.US).format(now));
        line.put("Description", description);
        line.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now));
        line.put("InOrOut", in ? "1" : "2");
        line.put("CharmNum", String.valueOf(amount));
        journal.computeIfAbsent(userId, k -> new ArrayList<>()).add(line);
    }

    /** Page PageNo (from 0) of PageSize lines of the user's journal, newest first. */
    private synchronized List<Map<String, Object>> page(Map<String, List<Map<String, Object>>> journal, String userId,
            ApiStandInServer.ApiRequest r) {
        List<Map<String, Object>> lines = new ArrayList<>(journal.getOrDefault(userId, new ArrayList<>()));
        java.util.Collections.reverse(lines);
        int size = Integer.parseInt(r.param("PageSize"));
        int from = Math.min(lines.size(), Integer.parseInt(r.param("PageNo")) * size);
        return copies(lines.subList(from, Math.min(lines.size(), from + size)));
    }

    private synchronized List<Map<String, Object>> copies(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> item : list) {
            copy.add(new LinkedHashMap<>(item));
        }
        return copy;
    }
}
