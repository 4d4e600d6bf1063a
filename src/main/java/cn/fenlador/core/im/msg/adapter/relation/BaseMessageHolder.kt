package cn.fenlador.core.im.msg.adapter.relation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Content of one custom message in a message list. createView inflates getLayoutId() and calls
 * initViews to look the views up; bind sets the message and calls bindContent. A click on the
 * content goes to onContentClick, which checks isContentClickable().
 */
abstract class BaseMessageHolder {

    protected lateinit var view: View

    protected lateinit var message: IMMessage

    private var contentClickable = true

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initViews()

    protected abstract fun bindContent()

    protected open fun onContentClick() {}

    /** The content view, not attached to parent (the list adds it). */
    fun createView(parent: ViewGroup): View {
        view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        initViews()
        view.setOnClickListener { onContentClick() }
        return view
    }

    /**
     * @param contentClickable false where a click must not act, e.g. in a read-only history
     */
    fun bind(message: IMMessage, contentClickable: Boolean = true) {
        this.message = message
        this.contentClickable = contentClickable
        bindContent()
    }

    protected fun findViewById(@IdRes id: Int): View = view.findViewById(id)

    protected fun isContentClickable(): Boolean = contentClickable
}
