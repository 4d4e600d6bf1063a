/*
 * Serializable relation flags between two users, kept as strings; only MeFollowTa has an accessor.
 */
package cn.fenlador.core.entity.nim;

import java.io.Serializable;

public class UserChatRelationModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String MeFollowTa;
    public String TaFollowMe;
    public String MeLaHeiTa;
    public String TaLaHeiMe;

    public boolean isMeFollowTa() {
        // Exact match on "1", so null, "0" or any other value gives false.
        return "1".equals(MeFollowTa);
    }

}
