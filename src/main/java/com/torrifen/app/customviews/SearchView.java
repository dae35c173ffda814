/*
 * Search bar built around one EditText that reports text to two optional listeners. Searchable
 * gets the trimmed text when Enter is released, and GreedySearchable gets the raw text on every
 * change. The constructor inflates the layout, injects the field, wires both handlers and then
 * reads the hint from the XML attributes; setFieldHint can replace that hint later.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.R;

public class SearchView extends LinearLayout {

    @InjectView(R.id.buyvenues_search_text)
    EditText queryField;

    /**
     * Each listener kind has one slot: registering again replaces the previous listener, and
     * either slot may stay null.
     */
    private Searchable onSearchListener;

    private GreedySearchable onGreedySearchListener;

    public interface Searchable {
        public void onSearch(final String query);
    }

    public interface GreedySearchable {
        public void onGreedySearch(final String query);
    }

    private final View.OnKeyListener onSoftKeyboardDonePress = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Enter produces both a down event and an up event; acting only on ACTION_UP gives one
            // search per press.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    final EditText editText = (EditText) view;

                    if (onSearchListener != null) {
                        Editable editable = editText.getText();

                        if (editable != null) {
                            String query = editable.toString().trim();
                            onSearchListener.onSearch(query);
                        }
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the field's own key handling
            // still runs.
            return false;
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (onGreedySearchListener != null) {
                onGreedySearchListener.onGreedySearch(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_searchbar, this);
        ButterKnife.inject(this);
        queryField.setOnKeyListener(onSoftKeyboardDonePress);
        queryField.addTextChangedListener(textWatcher);

        // A null attrs is accepted; the hint then comes back null and the field shows no hint.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchView, 0, 0);
        try {
            // index of the hint attribute in the SearchView styleable
            String textHint = typedArray.getString(14);
            queryField.setHint(textHint);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the hint throws.
            typedArray.recycle();
        }
    }

    public void setFieldHint(String hint) {
        queryField.setHint(hint);
    }

    public void registerListener(Searchable onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void registerListener(GreedySearchable onGreedySearchListener) {
        this.onGreedySearchListener = onGreedySearchListener;
    }

    /**
     * The error is shown on the query field itself and stays until it is cleared or replaced
     * through setError.
     */
    public void showError(String message) {
        queryField.setError(message);
    }

}
