package cn.fenlador.core.entity.home;

import java.io.Serializable;

/**
 * One skill category of the full skill list (HomeApi.getAllSkillList). No screen reads its fields
 * yet, so it holds none.
 */
public class AllSkillCategoryModel implements Serializable {

    private static final long serialVersionUID = 1;
}
