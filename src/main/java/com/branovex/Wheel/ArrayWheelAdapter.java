package com.branovex.Wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the items of an array as text, one item layout per row. The item layout and the id of its
 * text view must be set before the wheel asks for views.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private Context context;
    private T[] items;
    private int itemResource;
    private int itemTextResource;
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** Text size in sp, applied by configureTextView. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return itemView(String.valueOf(items[index]), convertView, parent);
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return itemView("", convertView, parent);
    }

    /**
     * Subclasses may style the item text further; they should call super first.
     */
    protected void configureTextView(TextView view) {
        view.setTextSize(textSize);
    }

    private View itemView(String text, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView textView = (TextView) view.findViewById(itemTextResource);
        textView.setText(text);
        configureTextView(textView);
        return view;
    }

    /** The array never changes, so there is no change to report to observers. */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
