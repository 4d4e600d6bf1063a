/*
 * Checkable icon bound to an input action model, taking its unchecked and checked drawables from
 * the model's normal and selected icon resources.
 */
package cn.fenlador.core.view.im;

import android.content.Context;
import android.util.AttributeSet;

import cn.fenlador.core.im.msg.actions.InputActionModel;

/**
 * Icon of the chat input's action bar: checked (selected drawable) while its panel is open.
 */
public class MTCheckableImageView extends CheckableImageView {

    private InputActionModel inputActionModel;

    public MTCheckableImageView(Context context) {
        super(context);
    }

    public MTCheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputActionModel(InputActionModel model) {
        this.inputActionModel = model;
        // The model must not be null: its fields are read at once.
        setStateDrawables(model.normalIconRes, model.selectedIconRes);
    }

    public InputActionModel getInputActionModel() {
        return inputActionModel;
    }
}
