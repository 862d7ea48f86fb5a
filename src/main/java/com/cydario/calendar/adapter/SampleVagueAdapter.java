/*
 * Supplies VagueAdapter with a date-cell layout: R.layout.def_date_layout by default, or any
 * layout resource the caller passes.
 */
package com.cydario.calendar.adapter;

import android.support.annotation.LayoutRes;

import com.cydario.calendar.R;

public class SampleVagueAdapter extends VagueAdapter {
    public SampleVagueAdapter() {
        super(R.layout.def_date_layout);
    }

    public SampleVagueAdapter(@LayoutRes int dateLayout) {
        super(dateLayout);
    }
}
