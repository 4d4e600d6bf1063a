package cn.fenlador.core.entity.skillmanage;

import java.io.Serializable;

/**
 * One price of a skill level and the number of orders the seller needs before it may set it.
 */
public class SkillPriceDescriptionDetailModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String Price;
    public String LimitOrderCount;
}
