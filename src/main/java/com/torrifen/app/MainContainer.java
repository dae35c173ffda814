/*
 * Shows one screen at a time and forwards lifecycle and data-refresh calls to it. showView swaps
 * in a new child. Each forwarding method wraps its call in a Visitor, which visit applies only
 * when child 0 is a BaseView, so with no child or a different view type the call does nothing.
 */
package com.torrifen.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torrifen.app.interfaces.IContainer;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;

public class MainContainer extends FrameLayout implements IContainer {

    public MainContainer(Context context) {
        this(context, null);
    }

    public MainContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateViewsData() {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.updateData();
            }
        });
    }

    public void onCreate(final Bundle savedInstanceState) {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onCreate(savedInstanceState);
            }
        });
    }

    public void onPause() {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onPause();
            }
        });
    }

    @Override
    public void showView(BaseView view) {
        // Removing every child before adding keeps the container at one child, which is why
        // getCurrentView and visit look only at index 0.
        removeAllViews();
        addView(view);
    }

    public BaseViewI getCurrentView() {
        // Returns null when no view has been shown, because getChildAt gives null for a missing
        // index. A child that is not a BaseViewI makes the cast throw ClassCastException.
        return (BaseViewI) getChildAt(0);
    }

    public void onResume() {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onResume();
            }
        });
    }

    public void onStart() {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onStart();
            }
        });
    }

    public void onStop() {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onStop();
            }
        });
    }

    /**
     * The anonymous Visitor captures these final parameters and passes them to the current view
     * unchanged.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    private void visit(Visitor visitor) {
        final View childAt = getChildAt(0);
        // The instanceof check also covers an empty container, because null is never an instance
        // of BaseView.
        if (childAt instanceof BaseView) {
            visitor.visit((BaseView) childAt);
        }
    }

    public void onDestroy() {
        visit(new Visitor() {
            @Override
            public void visit(BaseView view) {
                view.onDestroy();
            }
        });
    }

    interface Visitor {
        void visit(BaseView v);
    }
}
