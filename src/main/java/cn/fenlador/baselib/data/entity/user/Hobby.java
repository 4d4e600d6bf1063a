/*
 * One entry of a profile's Hobbies list: the hobby's id and name.
 */
package cn.fenlador.baselib.data.entity.user;

import java.io.Serializable;

public class Hobby implements Serializable {

    private static final long serialVersionUID = 1;

    public String HobbyId;
    public String HobbyName;
}
