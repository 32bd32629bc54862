/*
 * A title bar view that inflates a fixed layout into itself and sets it up once from XML
 * attributes: a back button, a centre title, an optional second title, and a right side that shows
 * either text or an icon. The init block reads every attribute before initView runs, because
 * initView decides visibility and content from those fields. After that, the public setters work
 * directly on the inflated child views and do not update the fields.
 */
package com.fenvetro.base.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.fenvetro.base.R

/**
 * Description 标题
 */
class HeadBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    //左侧
    private var isShowLeftBack = true

    //中心
    private var centerTitle: String? = null

    //第二标题
    private var secondTitle: String? = null

    //右侧
    private var rightTitle: String? = null

    //是否显示右侧icon
    private var isShowRightIcon = false
    private var leftBackDrawable: Drawable? = null
    private var rightIconDrawable: Drawable? = null


    init {
        val attr =
            context.obtainStyledAttributes(attrs, R.styleable.HeadBarView)
        // The back button is shown unless the XML turns it off; the right icon is off unless the
        // XML turns it on.
        isShowLeftBack = attr.getBoolean(R.styleable.HeadBarView_isShowBack, true)
        centerTitle = attr.getString(R.styleable.HeadBarView_centerTitle)
        secondTitle = attr.getString(R.styleable.HeadBarView_secondTitle)
        rightTitle = attr.getString(R.styleable.HeadBarView_rightTitle)
        isShowRightIcon = attr.getBoolean(R.styleable.HeadBarView_isShowRightIcon, false)
        leftBackDrawable = attr.getDrawable(R.styleable.HeadBarView_leftBackIcon)
        rightIconDrawable = attr.getDrawable(R.styleable.HeadBarView_rightIcon)
        initView()
        // The typed array is recycled only after initView, though by then every value has already
        // been copied into fields.
        attr.recycle()
    }

    private fun initView() {
        // Passing this as the root attaches the layout's views to this FrameLayout, so the
        // findViewById calls below search its children.
        inflate(context, R.layout.public_titile, this)
        findViewById<ImageButton>(R.id.mIvBack).visibility =
            if (isShowLeftBack) View.VISIBLE else View.GONE
        // A missing centreTitle leaves the title view as the layout defines it; an empty string is
        // still set and made visible.
        centerTitle?.let {
            findViewById<TextView>(R.id.mTvTitle).text = it
            findViewById<TextView>(R.id.mTvTitle).visibility = View.VISIBLE
        }

        // Null and empty are both treated as no second title and hide the view.
        if (secondTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mTvSecondTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mTvSecondTitle).text = secondTitle
            findViewById<TextView>(R.id.mTvSecondTitle).visibility = View.VISIBLE
        }


        leftBackDrawable?.let {
            findViewById<ImageButton>(R.id.mIvBack).setImageDrawable(it)
        }
        rightIconDrawable?.let {
            findViewById<ImageButton>(R.id.mIvRight).setImageDrawable(it)
        }


        // Text mode needs a non-empty rightTitle and isShowRightIcon false. For example,
        // rightTitle "Save" with isShowRightIcon true takes the else branch, so the icon is shown
        // and the text is never set. The text view's visibility is not changed on either branch.
        if (!TextUtils.isEmpty(rightTitle) && !isShowRightIcon) {
            //说明右边是给的文字
            findViewById<TextView>(R.id.mTvRightText).text = rightTitle
            findViewById<ImageButton>(R.id.mIvRight).visibility = View.GONE
        } else {
            findViewById<ImageButton>(R.id.mIvRight).visibility = View.VISIBLE
        }


    }


    fun setTitle(title: String) {
        findViewById<TextView>(R.id.mTvTitle).text = title
        findViewById<TextView>(R.id.mTvTitle).visibility = View.VISIBLE
    }

    /**
     * 控制右侧tv的是否可见
     */
    fun setRightVisible(b: Boolean) {
        // Only the right text view is affected; the right icon keeps the visibility that initView
        // gave it.
        findViewById<TextView>(R.id.mTvRightText).visibility = if (b) View.VISIBLE else View.GONE
    }


    fun setLeftBackOnClickListener(block: () -> Unit) {
        // Each call replaces the button's earlier listener.
        findViewById<ImageButton>(R.id.mIvBack).setOnClickListener {
            block()
        }
    }

    fun setRightOnClickListener(block: () -> Unit) {
        // The same block is attached to both the icon and the text, so a tap works whichever of
        // them is shown.
        findViewById<ImageButton>(R.id.mIvRight).setOnClickListener {
            block()
        }
        findViewById<TextView>(R.id.mTvRightText).setOnClickListener {
            block()
        }
    }


}
