/*
 * Base for list item views. Every constructor path inflates the subclass's contentView layout into
 * this view, binds its injected fields, and then calls afterInflate, so injected fields are ready
 * there. contentView runs during construction, before the subclass's own fields are initialized,
 * so it must not depend on them.
 */
package com.torrifen.app.mainviews.abstract_views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.torrifen.app.InjectedView;

public abstract class BaseItemView<T> extends InjectedView {

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, contentView(), this);
        ButterKnife.inject(this);
        afterInflate();
    }

    protected void afterInflate() {
    }

    protected final int color(@ColorRes int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    protected abstract int contentView();

    public abstract void setData(int position, T item);
}
