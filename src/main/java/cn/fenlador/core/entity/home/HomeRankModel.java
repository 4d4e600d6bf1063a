package cn.fenlador.core.entity.home;

import java.io.Serializable;

/**
 * One entry of the home page's top users (HomeApi.getHomeTopUsers). No screen reads its fields
 * yet, so it holds none.
 */
public class HomeRankModel implements Serializable {

    private static final long serialVersionUID = 1;
}
