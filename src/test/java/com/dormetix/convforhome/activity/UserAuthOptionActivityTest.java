package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dormetix.convforhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAuthOptionActivityTest {

    /** Nothing in the app opens this screen; opened, it shows its title and its back arrow closes it. */
    @Test
    public void showsTheFaceOptionTitleAndBackCloses() {
        UserAuthOptionActivity page = Robolectric.buildActivity(UserAuthOptionActivity.class).setup().get();
        assertEquals(page.getString(R.string.rs_str_title_face_auth_option),
                ((TextView) page.findViewById(R.id.tv_titlebar_title)).getText().toString());
        page.findViewById(R.id.iv_titlebar_back).performClick();
        assertTrue(page.isFinishing());
    }
}
