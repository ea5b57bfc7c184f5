/*
 * Shows the host location and its distance on a button when run, taking the host name from the
 * third entry of the details list.
 */
package app.dispatch2;

import android.widget.Button;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public final class HostLocationRunnable implements Runnable
{
    public final Button button;
    public final double distance;
    public final List<String> hostDetails;

    /**
     * The list needs at least three entries, because run reads index 2.
     */
    public HostLocationRunnable(final Button button, final List<String> list, final double n)
    {
        this.button = button;
        this.hostDetails = list;
        this.distance = n;
    }

    public final void run()
    {
        final Button button = this.button;
        // The #.## pattern keeps at most two decimals, so 12345.6 m shows as 12.35 km.
        button.setTextSize(13.0f);
        // The distance is given in metres and shown in kilometres.
        button.setText((CharSequence)String.format("Host Location: %s [Distance: %s km]", Arrays.copyOf(new Object[] { hostDetails.get(2), new DecimalFormat("#.##").format(distance / 1000.0d) }, 2)));
    }
}
