/*
 * Coroutine body that styles the home slider and reveals two cards once their lists are loaded.
 * The slider transition depends on the device. A landscape BaseActivity2 host with no touchscreen
 * gets a fade transition and automatic cycling. Every other case uses the transition stored in
 * preferences. cardOne and cardTwo are made visible independently, one for each non-empty list
 * passed to the constructor.
 */
package app.categories;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.smarteist.autoimageslider.SliderView;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import com.smarteist.autoimageslider.SliderAnimations;
import app.ui.BaseActivity2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HomeSliderSetup2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;
    /**
     * Only emptiness is checked; a non-empty list reveals cardOne.
     */
    public final List items;
    /**
     * Only emptiness is checked; a non-empty list reveals cardTwo.
     */
    public final List extraItems;

    public HomeSliderSetup2(HomeFragment fragment, List items, List extraItems, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.items = items;
        this.extraItems = extraItems;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HomeSliderSetup2(fragment, items, extraItems, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Clones the lambda for the given completion and runs its body synchronously, since
        // nothing in it suspends.
        HomeSliderSetup2 task = (HomeSliderSetup2) this.create((CoroutineScope) value, (Continuation) completion);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // The fade-and-autocycle path needs both a BaseActivity2 host and landscape mode; a
        // portrait host or any other activity type goes to the preference-driven branch at the
        // end.
        if (fragment.getActivity() instanceof BaseActivity2 ba && ba.isLandscape()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BaseActivity2) {
                BaseActivity2 a2 = (BaseActivity2) activity;
                Configuration configuration = a2.getResources().getConfiguration();
                // TOUCHSCREEN_NOTOUCH means the configuration reports no touch input, so the
                // slider advances on its own with a fade. Touch devices fall back to the user's
                // stored transition.
                if (configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH) {
                    ((SliderView) fragment.binding().frameLayout).setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);
                    ((SliderView) fragment.binding().frameLayout).setAutoCycle(true);
                    ((SliderView) fragment.binding().frameLayout).startAutoCycle();
                } else {
                    ((SliderView) fragment.binding().frameLayout).setSliderTransformAnimation(SliderAnimations.values()[fragment.getPrefs().preferences.getInt("homeSliderAnimation", 19)]);
                }
            } else {
                ((SliderView) fragment.binding().frameLayout).setSliderTransformAnimation(SliderAnimations.values()[fragment.getPrefs().preferences.getInt("homeSliderAnimation", 19)]);
            }
        } else {
            ((SliderView) fragment.binding().frameLayout).setSliderTransformAnimation(SliderAnimations.values()[fragment.getPrefs().preferences.getInt("homeSliderAnimation", 19)]);
        }

        // Cards are only ever shown here, never hidden, so an empty list leaves the card in
        // whatever visibility it already had.
        if (!items.isEmpty()) {
            ((TextView) fragment.binding().cardOne).setVisibility(View.VISIBLE);
        }

        if (!extraItems.isEmpty()) {
            ((TextView) fragment.binding().cardTwo).setVisibility(View.VISIBLE);
        }

        return Unit.INSTANCE;
    }
}
