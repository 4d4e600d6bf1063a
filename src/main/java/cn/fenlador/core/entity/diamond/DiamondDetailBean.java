package cn.fenlador.core.entity.diamond;

import java.io.Serializable;

/**
 * One line of a diamond or charm journal. InOrOut "1" is income, else spending; SectionTitle
 * groups lines (e.g. by month).
 */
public class DiamondDetailBean implements Serializable {

    public String SectionTitle;
    public String Description;
    public String CreateTime;
    public String InOrOut;
    public String CharmNum;
}
