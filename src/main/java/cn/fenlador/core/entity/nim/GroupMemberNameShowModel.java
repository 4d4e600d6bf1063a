package cn.fenlador.core.entity.nim;

import java.io.Serializable;

/**
 * The current user's stored setting for one group (kept by AccessUtils under user id + group
 * token): needNotify 0 mutes the group's message notifications, any other value notifies.
 */
public class GroupMemberNameShowModel implements Serializable {

    private static final long serialVersionUID = 1;

    public int needNotify = 1;
}
