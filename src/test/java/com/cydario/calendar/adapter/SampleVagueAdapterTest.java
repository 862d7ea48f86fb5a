/*
 * Checks which layout SampleVagueAdapter inflates for its date cell: with no argument the cell
 * carries the id tv_date from the app's own layout, and when a layout id is passed, here the
 * platform's simple_list_item_1, the cell carries that layout's text1 id.
 */
package com.cydario.calendar.adapter;

import android.widget.FrameLayout;

import com.cydario.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SampleVagueAdapterTest {
    @Test
    public void dateCellComesFromTheDefaultOrTheCallersLayout() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(R.id.tv_date, new SampleVagueAdapter().getDateView(parent).getId());
        assertEquals(android.R.id.text1,
                new SampleVagueAdapter(android.R.layout.simple_list_item_1).getDateView(parent).getId());
    }
}
