/*
 * Opens BureauActivity with a MenuBean extra holding two rows, the second carrying two tab
 * children. It then checks the title, the list and the tab strip built from that bean.
 */
package com.dormetix.convforhome.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dormetix.convforhome.R;
import com.google.android.material.tabs.TabLayout;
import com.selrotra.bean.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BureauActivityTest {

    private static MenuBean menu(String name, String code, List<MenuBean> children) {
        MenuBean bean = new MenuBean();
        bean.setMenuName(name);
        bean.setMenuCode(code);
        // Null children become an empty list, so every bean made here holds a list.
        bean.setChildren(children != null ? children : new ArrayList<>());
        return bean;
    }

    @Test
    public void tabChildrenBecomeRowsAndTabs() {
        List<MenuBean> tabs = new ArrayList<>();
        tabs.add(menu("A", "D0001", null));
        tabs.add(menu("B", "D0001", null));
        List<MenuBean> rows = new ArrayList<>();
        rows.add(menu("banner", "D0001", null));
        rows.add(menu("tabs", "menu-tabs", tabs));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BureauActivity.class)
                .putExtra("MENU_BEAN", menu("Dept", "B001", rows));
        BureauActivity activity = Robolectric.buildActivity(BureauActivity.class, intent).setup().get();

        assertEquals("Dept", ((TextView) activity.findViewById(R.id.tv_titlebar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recy_menu);
        // The two rows plus the two children of the tabs row make the 4 items expected here.
        assertEquals(4, list.getAdapter().getItemCount());
        TabLayout tabLayout = activity.findViewById(R.id.tb_plate_menu);
        assertEquals(2, tabLayout.getTabCount());
        // The tab strip holds both tabs yet is expected INVISIBLE, not GONE, so it keeps its
        // layout space.
        assertEquals(View.INVISIBLE, tabLayout.getVisibility());
    }
}
