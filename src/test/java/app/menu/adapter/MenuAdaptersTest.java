package app.menu.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.bean.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAdaptersTest {

    /** Records each notice as "kind start count". */
    private static class Notices extends RecyclerView.AdapterDataObserver {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            seen.add("changed " + positionStart + " " + itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            seen.add("changed " + positionStart + " " + itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            seen.add("inserted " + positionStart + " " + itemCount);
        }
    }

    /** Groups appended after two shown ones are told as inserted at 2, the new rows. */
    @Test
    public void flagsAppendedAreInserted() {
        CityServiceFlagAdapter adapter = new CityServiceFlagAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<>(Arrays.asList("常用服务", "社会保障")));
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        adapter.addItems(Arrays.asList("证照办理", "交通出行"));

        assertEquals(4, adapter.getItemCount());
        assertEquals(Arrays.asList("inserted 2 2"), notices.seen);
    }

    /** Menus appended after one shown menu are told as inserted at 1. */
    @Test
    public void menusAppendedAreInserted() {
        MenuAdapter adapter = new MenuAdapter(RuntimeEnvironment.getApplication());
        MenuBean first = new MenuBean();
        first.setMenuName("社保查询");
        adapter.addMenus(Arrays.asList(first));
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        MenuBean second = new MenuBean();
        second.setMenuName("医保缴费");
        adapter.addMenus(Arrays.asList(second));

        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList("inserted 1 1"), notices.seen);
    }
}
