package cn.fenlador.chatroom.model;

import android.text.TextUtils;

/**
 * The stages of a blind-date round (the API's Section): guests get ready, select each other, then
 * the selections are published.
 */
public enum Section {
    UNKNOWN("0"),
    PREPARE("1"),
    SELECTED("2"),
    PUBLISH("3");

    private final String value;

    Section(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static Section getSection(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (Section section : values()) {
                if (section.value.equals(value.trim())) {
                    return section;
                }
            }
        }
        return UNKNOWN;
    }
}
