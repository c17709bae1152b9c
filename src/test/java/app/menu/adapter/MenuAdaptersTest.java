/*
 * Robolectric tests of three menu list adapters. They check which change notices each adapter
 * sends, and what taps, drags and deletes do to its data. In every test the observer is registered
 * only after setup, so the recorded list holds just the notices caused by the step under test.
 * Tests that need view holders go through laidOut, which measures and lays out a four-column grid
 * so that holders exist for the positions asked.
 */
package app.menu.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
        /**
         * Notices in the order the adapter sent them. Removed and moved notices are not
         * overridden, so they never appear here.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            seen.add("changed " + positionStart + " " + itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // This records the same text as the overload without a payload. A test then passes
            // whichever overload the adapter uses.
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
        // Registered after setItems, so the notice for the first two groups is not recorded.
        adapter.registerAdapterDataObserver(notices);

        adapter.addItems(Arrays.asList("证照办理", "交通出行"));

        assertEquals(4, adapter.getItemCount());
        // Two rows were appended after two existing ones. They are expected at position 2 (the old
        // size) with count 2. A full refresh or a changed notice would fail this.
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
        // One shown menu plus one appended gives an insert at 1 of 1.
        assertEquals(Arrays.asList("inserted 1 1"), notices.seen);
    }

    /** Lays the adapter's rows out four a line, as the menu pages do, in 1080 x 1920 pixels. */
    private static RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 4));
        list.setAdapter(adapter);
        // Without an exact measure and layout, no children are bound and
        // findViewHolderForAdapterPosition returns null. At 1080 px across four columns each cell
        // is 270 px wide, so three rows fit on one line.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A tapped group, then a scroll selecting another, redraws the tapped row and the new one. */
    @Test
    public void flagTappedThenScrolledRedrawsTappedRow() {
        CityServiceFlagAdapter adapter = new CityServiceFlagAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<>(Arrays.asList("常用服务", "社会保障", "证照办理")));
        // A no-op listener is installed so that the tap below runs with one present. Only the
        // notices are checked.
        adapter.setListener((view, pos, items) -> { });
        RecyclerView list = laidOut(adapter);
        // The tap on row 1 happens before the observer is registered, so its own notices are
        // excluded.
        CityServiceFlagAdapter.FlagViewHolder.getLayout((CityServiceFlagAdapter.FlagViewHolder) list.findViewHolderForAdapterPosition(1)).performClick();
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        adapter.selectItem(2);

        // The tapped row 1 is redrawn first and the newly selected row 2 second, each as a
        // single-row change.
        assertEquals(Arrays.asList("changed 1 1", "changed 2 1"), notices.seen);
    }

    /** Groups reloaded after the third was selected start at the first; selecting the second then redraws the first. */
    @Test
    public void flagsReloadedThenSelectedRedrawFirstRow() {
        CityServiceFlagAdapter adapter = new CityServiceFlagAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<>(Arrays.asList("常用服务", "社会保障", "证照办理")));
        adapter.selectItem(2);
        // Reloading the same three groups is expected to reset the selection to row 0, even though
        // row 2 was selected.
        adapter.setItems(new ArrayList<>(Arrays.asList("常用服务", "社会保障", "证照办理")));
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        adapter.selectItem(1);

        // If the reload had kept index 2, the first notice would read "changed 2 1" instead of
        // "changed 0 1".
        assertEquals(Arrays.asList("changed 0 1", "changed 1 1"), notices.seen);
    }

    /** In edit mode a menu dragged from first to last, then deleted by its icon, is the menu removed. */
    @Test
    public void menuDraggedThenDeletedIsRemoved() {
        EditMenuAdapter adapter = new EditMenuAdapter(RuntimeEnvironment.getApplication());
        List<MenuBean> menus = new ArrayList<>();
        for (String name : Arrays.asList("社保查询", "医保缴费", "公积金")) {
            MenuBean menu = new MenuBean();
            menu.setMenuName(name);
            menus.add(menu);
        }
        adapter.setMenus(menus);
        // Edit mode is switched on before layout, so holders are bound in edit mode.
        adapter.setEditMode(true);
        RecyclerView list = laidOut(adapter);
        EditMenuAdapter.EditViewHolder first = (EditMenuAdapter.EditViewHolder) list.findViewHolderForAdapterPosition(0);
        // The first menu moves to the last place. The asserts read the same list passed to
        // setMenus, so the adapter is expected to reorder that list itself.
        adapter.onItemMove(first, list.findViewHolderForAdapterPosition(2));

        // After the move, the holder bound at position 0 sits at position 2. Deleting by the old
        // position would remove 医保缴费 instead of the dragged 社保查询.
        first.deleteIcon.performClick();

        assertEquals(2, menus.size());
        assertEquals("医保缴费", menus.get(0).getMenuName());
        assertEquals("公积金", menus.get(1).getMenuName());
    }
}
