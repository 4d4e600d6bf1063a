/*
 * Plain holder for a two-person animation: a start and end view, each person's gender flag, avatar
 * and nickname, and an in-love flag, all public with no logic.
 */
package cn.fenlador.chatroom.entity.local;

import android.view.View;

public class BlindDateAnimationModel {
    public View startView;
    public View endView;

    public boolean firstIsMale = false;
    public boolean secondIsMale = false;

    public String firstAvatar;
    public String secondAvatar;
    public String firstNickname;
    public String secondNickname;

    public boolean isInLove;

}
