/*
 * Serves catch-up pages to a view pager: each entry in items is cast to ModelFrag, which supplies
 * both the page fragment and its tab title. The type flag picks a switch branch in every method,
 * but each branch does the same work.
 */
package app.catchup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evrevo.xtreamplayeranddownloader.catchup.ModelFrag;

import java.util.ArrayList;

public final class CatchupPagerAdapter extends FragmentStatePagerAdapter {
    public final int type;

    /**
     * Never assigned here, so the caller must fill it with ModelFrag objects before the pager asks
     * for a count, or size() hits null.
     */
    public ArrayList items;

    public CatchupPagerAdapter(FragmentManager manager, int type) {
        super(manager);
        this.type = type;
    }

    @Override
    public int getCount() {
        // Both branches return items.size(), so type does not change the page count.
        switch (type){
            case 0:
                return items.size();
            default:
                return items.size();
        }

    }

    @Override
    public Fragment getItem(int position) {
        switch (type){
            case 0:
                // Every type holds ModelFrag items (the parental screen shares the class).
                return   ((ModelFrag)items.get(position)).getFragment();
            default:
                return   ((ModelFrag)items.get(position)).getFragment();
        }


    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (type){
            case 0:
                // The title comes from the same ModelFrag object as the fragment, so tab labels
                // line up with pages.
                return   ((ModelFrag)items.get(position)).getTitle();
            default:
                return   ((ModelFrag)items.get(position)).getTitle();
        }

    }

}
