/*
 * Click handler for the landscape items screen, where one listener class serves several buttons.
 * The int passed at construction picks the behaviour each time onClick runs. Action 0 goes back
 * and action 1 launches a toast coroutine on the main dispatcher. Actions 2 and 3 open the TV or
 * movie category screen with search opened. Any other value opens the series screen the same way.
 */
package app.categories;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import com.evrevo.xtreamplayeranddownloader.database.Category;
import com.evrevo.xtreamplayeranddownloader.home.LandItemsActivity;
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity;
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity;
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity;

import app.ui.AppUtils;
import app.ui.ShowToastResourceTask;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class LandItemsClickListener implements View.OnClickListener {
    public final LandItemsActivity activity;
    /**
     * Selector for onClick's switch. Values outside 0 to 3, such as 7 or -1, all fall into the
     * series-search default.
     */
    public final int action;

    public LandItemsClickListener(LandItemsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Back button
                int i = LandItemsActivity.NO_TYPE;
                activity.onBackPressed();
                break;

            case 1: // Launch a task on the main dispatcher
                int j = LandItemsActivity.NO_TYPE;
                CoroutineDispatcher scheduler = Dispatchers.getDefault();
                // Each click builds a new main-dispatcher scope that is not kept anywhere, so the
                // launched toast task is not tied to the activity's lifecycle. The string resource
                // id is handed to ShowToastResourceTask as is.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowToastResourceTask(activity, 2131952242, null));
                break;

            case 2: // Search TV
                int k = LandItemsActivity.NO_TYPE;
                // The target receives a Category with id "-30", name "All" and the int 1. It is
                // converted to a Bundle under an empty-string key, together with open_search=true
                // so the screen starts in search mode.
                AppUtils.startActivityWithExtras(
                        activity,
                        TvsCategoryInfoActivity.class,
                        new Pair("", Category.Companion.new_(
                                "-30",
                                "All",
                                1
                        ).toBundle()),
                        new Pair("open_search", Boolean.TRUE)
                );
                break;

            case 3: // Search Movie
                int l = LandItemsActivity.NO_TYPE;
                // Same extras as the TV case; only the target activity differs.
                AppUtils.startActivityWithExtras(
                        activity,
                        MovieCategoryInfoActivity.class,
                        new Pair("", Category.Companion.new_(
                                "-30",
                                "All",
                                1
                        ).toBundle()),
                        new Pair("open_search", Boolean.TRUE)
                );
                break;

            default: // Search Series
                int m = LandItemsActivity.NO_TYPE;
                // Same extras as the TV and movie cases, aimed at the series screen.
                AppUtils.startActivityWithExtras(
                        activity,
                        SeriesCategoryInfoActivity.class,
                        new Pair("", Category.Companion.new_(
                                "-30",
                                "All",
                                1
                        ).toBundle()),
                        new Pair("open_search", Boolean.TRUE)
                );
                break;
        }
    }
}
