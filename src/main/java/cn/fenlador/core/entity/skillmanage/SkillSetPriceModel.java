package cn.fenlador.core.entity.skillmanage;

import java.io.Serializable;

/**
 * A price the seller may choose for a skill: CanSet "1" when it is open to them. isSelected is
 * the choice in the price dialog (not from the server).
 */
public class SkillSetPriceModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String Price;
    public String CanSet;
    public transient boolean isSelected;
}
