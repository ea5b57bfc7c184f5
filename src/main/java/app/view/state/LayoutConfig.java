/*
 * Mutable set of public layout and slider settings. Two getters fill unset enum fields with
 * defaults, and the constructor sets pageLimit to 3 while the other numbers start at 0.
 */
package app.view.state;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

@SuppressWarnings("all")
public final class LayoutConfig {
	public int delay;
	public int duration;

	public float scale;
	public int pageLimit;
	public boolean enabled;

	public boolean loop;
	public boolean autoStart;
	public int gravity;
	public int maxLines;
	public IndicatorAnimationType overscrollMode;

	public TriState autoState;

	// Тип ориентации
	public Orientation orientation;

	/**
	 * Starts at -1, not the 0 other fields get, so no valid index is selected at first.
	 */
	public int selection = -1;

	public int spacing;
	public int offset;
	public int lastPosition;


	public int spanCount;

	public int startIndex;
	public int endIndex;
	public long timestamp;



	public int itemCount;

	public int selectedIndex;

	// Возвращает NONE, если значение не задано
	public IndicatorAnimationType getOverscrollMode() {
		// The getter stores the default back into the field, so later direct reads also see NONE.
		if (overscrollMode == null) {
			overscrollMode = IndicatorAnimationType.NONE;
		}
		return overscrollMode;
	}

	// Возвращает HORIZONTAL, если ориентация не задана
	public Orientation getOrientation() {
		// Like getOverscrollMode, this stores HORIZONTAL in the field on first use.
		if (orientation == null) {
			orientation = Orientation.HORIZONTAL;
		}
		return orientation;
	}


	public LayoutConfig() {
		pageLimit = 3;
	}
}
