/*
 * View saved-state record that adds position, count and mode ints to the superclass's parcel data.
 */
package app.view.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.j_2;
import android.view.View;

@SuppressWarnings("all")
public final class SavedState extends View.BaseSavedState
{
	public int position;
	public int count;
	public int mode;

	/**
	 * Reads only the superclass part, so position, count and mode stay 0 unless they are set
	 * afterwards.
	 */
	public SavedState(Parcel source)
	{
		super(source);
	}

	public SavedState(Parcelable superState)
	{
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Superclass data goes first, then the three ints in a fixed order that any reader of this
		// parcel must follow.
		super.writeToParcel(dest, flags);
		dest.writeInt(position);
		dest.writeInt(count);
		dest.writeInt(mode);
	}

	public static final Creator<SavedState> CREATOR = new j_2(15);
}
