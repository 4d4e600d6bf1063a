package cn.fenlador.core.entity.diamond;

/**
 * Payment channels of a recharge; the value is the Channel sent to the server.
 */
public enum PayType {
    ALI("1"),
    WX("2");

    private final String value;

    PayType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
