package cn.fenlador.core.entity.order;

/**
 * Posted when an order changed on its detail or rate screen, so lists update that row.
 */
public class OrderDetailEvent {

    public String orderId;
    public String orderStatus;
    public String payStatus;
    public String rateScore;

    public OrderDetailEvent() {
    }

    public OrderDetailEvent(String orderId, String orderStatus, String payStatus, String rateScore) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.payStatus = payStatus;
        this.rateScore = rateScore;
    }
}
