package cn.fenlador.chatroom.model;

/**
 * An option of the dispatch-order form: the text shown, the value sent (uploadContent) and whether
 * it is the one chosen.
 */
public class DispatchOrderSelectedModel {

    public String uploadContent;
    public String showContent;
    public boolean isSelected;

    public DispatchOrderSelectedModel() {
    }

    public DispatchOrderSelectedModel(String uploadContent, String showContent) {
        this(uploadContent, showContent, false);
    }

    public DispatchOrderSelectedModel(String uploadContent, String showContent, boolean isSelected) {
        this.uploadContent = uploadContent;
        this.showContent = showContent;
        this.isSelected = isSelected;
    }
}
