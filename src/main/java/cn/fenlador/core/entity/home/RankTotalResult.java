package cn.fenlador.core.entity.home;

import java.io.Serializable;

/**
 * One entry of the overall charm or consume ranking (HomeApi.totalCharmTopList /
 * totalConsumeTopList). No screen reads its fields yet, so it holds none.
 */
public class RankTotalResult implements Serializable {

    private static final long serialVersionUID = 1;
}
