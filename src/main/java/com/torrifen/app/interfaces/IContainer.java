package com.torrifen.app.interfaces;

import com.torrifen.app.mainviews.BaseView;

/**
 * A holder that shows one screen at a time.
 */
public interface IContainer {

    void showView(BaseView view);
}
