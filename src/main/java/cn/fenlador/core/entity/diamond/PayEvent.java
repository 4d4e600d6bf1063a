/*
 * Holds a payment page and a payment id, either left empty through newInstance or filled through
 * the two-argument constructor.
 */
package cn.fenlador.core.entity.diamond;

public class PayEvent {

    public String payPage;
    public String payId;

    public static PayEvent newInstance() {
        return new PayEvent();
    }

    public PayEvent() {

    }

    public PayEvent(String payPage, String payId) {
        this.payPage = payPage;
        this.payId = payId;
    }
}
