/*
 * Writes a latency figure from the shared stats onto the holder's latency label. The figure is
 * formatted by the given DecimalFormat and followed by " ms". The kind chosen at construction
 * picks the figure: 0 shows the latest latency, and any other value shows the average.
 */
package app.dispatch2;

import stats.TimingStats;

import android.widget.TextView;

import java.text.DecimalFormat;

/** Shows one of the measured latencies on the latency label. */
public final class LatencyUpdater implements Runnable {
    public final int kind;
    public final ViewHolder holder;
    public final DecimalFormat format;
    public final TimingStats stats;

    public LatencyUpdater(ViewHolder viewHolder, DecimalFormat decimalFormat, TimingStats timingStats, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.format = decimalFormat;
        this.stats = timingStats;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TextView textView = this.holder.latencyText;
                double latency = this.stats.latency;
                textView.setText(this.format.format(latency) + " ms");
                return;
            // Every kind other than 0 ends here, so the average is the fallback for any unknown
            // value.
            default:
                TextView latencyTextView = this.holder.latencyText;
                double averageLatency = this.stats.averageLatency;
                latencyTextView.setText(this.format.format(averageLatency) + " ms");
                return;
        }
    }
}
