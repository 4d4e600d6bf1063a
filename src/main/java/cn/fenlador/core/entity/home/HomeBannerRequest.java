package cn.fenlador.core.entity.home;

/**
 * Asks for the banners of one place in the app (HomeApi.getBannerList sends positionCode as
 * "PositionCode", e.g. "chatroom_home_top").
 */
public class HomeBannerRequest {

    public String positionCode;
}
