/*
 * Serializable bundle of a chat partner's id, name and avatar plus a typed attachment, carried as
 * an intent extra to open a one-to-one chat.
 */
package cn.fenlador.core.im.msg.session;

import cn.fenlador.android.im.CustomAttachment;

import java.io.Serializable;

public class ChatExtra<T extends CustomAttachment> implements Serializable {
    private static final long serialVersionUID = 1;
    public T attachment;
    public String avatar; //头像
    public int entry;
    public String name;//姓名
    public String userId; //用户id
}
