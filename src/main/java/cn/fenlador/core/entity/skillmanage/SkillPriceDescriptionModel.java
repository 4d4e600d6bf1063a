package cn.fenlador.core.entity.skillmanage;

import java.io.Serializable;
import java.util.List;

/**
 * One skill level of the price rules (SkillManageApi.getSkillPriceDescription2): the level's name
 * and the prices it allows.
 */
public class SkillPriceDescriptionModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String LevelName;
    public List<SkillPriceDescriptionDetailModel> PriceList;
}
