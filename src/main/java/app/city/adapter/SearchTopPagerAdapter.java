/*
 * Builds one SearchTabFragment page per search-top entity in a ViewPager, and uses each entity's
 * Chinese table name as the tab title. The list is held by reference, so the page count and titles
 * follow its current contents; a null list makes getCount throw NullPointerException.
 */
package app.city.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.city.SearchTabFragment;

import com.selrotra.bean.SearchTopEntity;

import java.util.List;

public class SearchTopPagerAdapter extends FragmentStatePagerAdapter {

    private List<SearchTopEntity> searchTopEntities;

    public SearchTopPagerAdapter(FragmentManager fm, List<SearchTopEntity> searchTopEntities) {
        super(fm);
        this.searchTopEntities = searchTopEntities;
    }

    @Override
    public Fragment getItem(int position) {
        return  SearchTabFragment.Companion.newInstance(searchTopEntities.get(position));
    }

    @Override
    public int getCount() {
        return searchTopEntities.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return searchTopEntities.get(position).getChineseTableName();
    }
}
