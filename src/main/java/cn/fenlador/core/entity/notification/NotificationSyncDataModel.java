package cn.fenlador.core.entity.notification;

/**
 * Body (BizData) of a "608" data-sync notification: DataType names what changed on the server
 * ("sync_balance", "vip_updated").
 */
public class NotificationSyncDataModel {

    public String DataType;
}
