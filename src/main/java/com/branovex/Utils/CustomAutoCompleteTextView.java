package com.branovex.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/**
 * An AutoCompleteTextView for SimpleAdapter suggestions: a chosen suggestion is a map, and the
 * field gets its "description" instead of the map's text.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) selectedItem;
        return item.get("description");
    }
}
