package app.catchup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.T_2;
import androidx.fragment.app.b0_2;

import com.evrevo.xtreamplayeranddownloader.catchup.ModelFrag;

import java.util.ArrayList;

public final class CatchupPagerAdapter extends b0_2 {
    public final int type;

    /**
     * Must be set before the pager reads counts, pages or titles. Every method reads it without a
     * null check.
     */
    public ArrayList items;

    public CatchupPagerAdapter(T_2 manager, int type) {
        super(manager);
        this.type = type;
    }

    @Override
    public int c() {
        switch (type){
            case 0:
                return items.size();
            default:
                return items.size();
        }

    }

    @Override
    public Fragment q(int position) {
        switch (type){
            case 0:
                // Type 0 expects the catchup ModelFrag and any other type expects the parent
                // ModelFrag. A list of the wrong kind fails the cast.
                return   ((ModelFrag)items.get(position)).getFragment();
            default:
                return   ((com.evrevo.xtreamplayeranddownloader.parent.ModelFrag)items.get(position)).getFragment();
        }


    }

    @Override
    public CharSequence e(int position) {
        switch (type){
            case 0:
                return   ((ModelFrag)items.get(position)).getTitle();
            default:
                return   ((com.evrevo.xtreamplayeranddownloader.parent.ModelFrag)items.get(position)).getTitle();
        }

    }

}
