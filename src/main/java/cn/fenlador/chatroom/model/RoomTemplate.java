package cn.fenlador.chatroom.model;

import android.text.TextUtils;

/**
 * The kinds of room (the API's TemplateId). A personal room looks and works like an entertainment
 * (Play) room: templateOf gives Play for it, realTemplateOf keeps Personal.
 */
public enum RoomTemplate {
    Play("1", "娱乐"),
    Blind_Date("2", "相亲"),
    Radio("3", "电台"),
    Dispatch_ORDER("4", "派单"),
    Personal("5", "个人");

    private final String type;
    private final String name;

    RoomTemplate(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * The TemplateId as the API writes it.
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The template a room's screen and seats follow; unknown ids and Personal give Play.
     */
    public static RoomTemplate templateOf(String templateId) {
        RoomTemplate template = realTemplateOf(templateId);
        return template == Personal ? Play : template;
    }

    /**
     * The template the id names; unknown ids give Play.
     */
    public static RoomTemplate realTemplateOf(String templateId) {
        if (!TextUtils.isEmpty(templateId)) {
            for (RoomTemplate template : values()) {
                if (template.type.equals(templateId.trim())) {
                    return template;
                }
            }
        }
        return Play;
    }
}
