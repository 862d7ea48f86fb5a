package com.cydario.calendar.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the calendar's adapters: keeps the layout of a date cell and inflates a cell from it.
 */
public class VagueAdapter {
    private final int dateLayout;

    public VagueAdapter(@LayoutRes int dateLayout) {
        this.dateLayout = dateLayout;
    }

    public View getDateView(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // returned view itself.
        return LayoutInflater.from(parent.getContext()).inflate(dateLayout, parent, false);
    }
}
