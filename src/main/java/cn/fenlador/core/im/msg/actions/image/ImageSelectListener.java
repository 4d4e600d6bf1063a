/*
 * Callback fired by ImageActionAdapter after a thumbnail's selection flag flips.
 */
package cn.fenlador.core.im.msg.actions.image;

/**
 * 选择图片监听
 */
public interface ImageSelectListener {

    void onImageSelectChanged();
}
