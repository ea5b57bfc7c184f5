package app.dispatch2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.animation.RotateAnimation;

import com.evrevo.xtreamplayeranddownloader.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.chartstyle.ChartTheme;
import app.speed.SpeedMeasurement;
import egcodes.com.speedtest.MainActivity;
import speedtest.PingResult;
import stats.TimingStats;

/**
 * One run of the speed test, started by the screen's start button on a thread of its own: waits
 * for the server list, picks the nearest servers and of those the one that answers fastest, then
 * measures latency, download and upload against it, posting each step's figures, the needle and
 * the charts to the screen. speedText is the label the running transfer test writes to.
 */
public final class ViewHolder implements Runnable {
    /** How many of the nearest servers are pinged to pick one. */
    public static final int CANDIDATES = 5;

    public final MainActivity activity;
    public final Button button;
    public final DecimalFormat format;
    public final TextView latencyText;
    public final TextView downloadText;
    public final TextView uploadText;
    public final ImageView needleView;
    public final LinearLayout latencyChart;
    public final LinearLayout downloadChart;
    public final LinearLayout uploadChart;
    public final ChartTheme theme;
    public TextView speedText;
    public RotateAnimation needleAnimation;

    public ViewHolder(MainActivity activity, Button button, DecimalFormat format) {
        this.activity = activity;
        this.button = button;
        this.format = format;
        latencyText = activity.findViewById(R.id.speedLatency);
        downloadText = activity.findViewById(R.id.speedDownload);
        uploadText = activity.findViewById(R.id.speedUpload);
        needleView = activity.findViewById(R.id.speedNeedle);
        latencyChart = activity.findViewById(R.id.speedLatencyChart);
        downloadChart = activity.findViewById(R.id.speedDownloadChart);
        uploadChart = activity.findViewById(R.id.speedUploadChart);
        theme = new ChartTheme(activity.getColor(R.color.speed_chart_line), activity.getColor(R.color.speed_chart_fill),
                activity.getColor(R.color.speed_chart_axis));
        speedText = downloadText;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new DispatchTask2(this, latencyChart, downloadChart, uploadChart, 0));
        activity.runOnUiThread(new ButtonTextRunnable(button, 0));
        activity.setConnectionFailed(false);
        SpeedTestThread hosts = activity.getSpeedTestThread();
        boolean restart = true;
        try {
            while (!hosts.finished) Thread.sleep(100);
            if (hosts.failed) {
                // No server list: the end step says "No Connection..." and offers a restart.
                activity.setConnectionFailed(true);
                return;
            }
            List<String> server = bestServer(hosts);
            if (server == null) {
                // No server answered: the button keeps the message and can be pressed again.
                restart = false;
                activity.runOnUiThread(new ButtonTextRunnable(button, 1));
                activity.runOnUiThread(() -> button.setEnabled(true));
                return;
            }
            String uploadUrl = server.get(6);
            String folder = uploadUrl.substring(0, uploadUrl.lastIndexOf('/'));
            activity.runOnUiThread(new HostLocationRunnable(button, server, distance(hosts, server)));

            TimingStats latency = new TimingStats(folder + "/latency.txt");
            latency.start();
            while (!latency.finished) {
                activity.runOnUiThread(new LatencyUpdater(this, format, latency, 0));
                Thread.sleep(100);
            }
            activity.runOnUiThread(new LatencyUpdater(this, format, latency, 1));
            ArrayList<Double> latencies;
            synchronized (latency.latencies) {
                latencies = new ArrayList<>(latency.latencies);
            }
            activity.runOnUiThread(new ChartViewAdder(new ArrayList<>(latencies), activity, theme, latencyChart, 0));

            speedText = downloadText;
            SpeedMeasurement download = new SpeedMeasurement(folder, 15000);
            ArrayList<Double> downloadRates = measure(download);
            activity.runOnUiThread(new SpeedResultUpdater(this, format, download, 0));
            activity.runOnUiThread(new ChartViewAdder(new ArrayList<>(downloadRates), activity, theme, downloadChart, 1));

            speedText = uploadText;
            PingResult upload = new PingResult(uploadUrl);
            ArrayList<Double> uploadRates = measure(upload);
            activity.runOnUiThread(new ActionRunnable(this, 0, format, upload));
            activity.runOnUiThread(new ChartViewAdder(new ArrayList<>(uploadRates), activity, theme, uploadChart, 2));
            activity.setConnectionFailed(latency.failed || download.failed || upload.failed);
            MainActivity.lastPosition = MainActivity.position;
            MainActivity.position = 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (restart) activity.runOnUiThread(new DispatchTask(0, activity, button));
        }
    }

    /** Runs a transfer test, moving the needle and the label every tenth of a second; returns the rates seen. */
    private ArrayList<Double> measure(SpeedMeasurement test) throws InterruptedException {
        ArrayList<Double> rates = new ArrayList<>();
        test.start();
        while (!test.finished) {
            double rate = test.currentMbps();
            rates.add(rate);
            MainActivity.lastPosition = MainActivity.position;
            MainActivity.position = needleAngle(rate);
            activity.runOnUiThread(new SpeedResultUpdater(this, format, test, 1));
            Thread.sleep(100);
        }
        rates.add(test.mbps);
        return rates;
    }

    /** The needle's angle for a rate: 0 to 270 degrees over 0 to 1000 Mbps, on a log scale. */
    public static int needleAngle(double mbps) {
        return (int) Math.min(270, 270 * Math.log10(1 + Math.max(0, mbps)) / Math.log10(1001));
    }

    /** Of the nearest servers, the one whose latency.txt answers fastest; null when none answers. */
    private List<String> bestServer(SpeedTestThread hosts) {
        List<List<String>> nearest;
        synchronized (hosts.servers) {
            nearest = new ArrayList<>(hosts.servers);
        }
        nearest.sort((a, b) -> Double.compare(distance(hosts, a), distance(hosts, b)));
        List<String> best = null;
        double bestTime = Double.MAX_VALUE;
        for (List<String> server : nearest.subList(0, Math.min(CANDIDATES, nearest.size()))) {
            String url = server.get(6);
            try {
                double time = TimingStats.measure(url.substring(0, url.lastIndexOf('/')) + "/latency.txt");
                if (time < bestTime) {
                    bestTime = time;
                    best = server;
                }
            } catch (Exception ignored) {
                // a server that does not answer is not picked
            }
        }
        return best;
    }

    /** Great-circle distance in metres from this device to the server. */
    private static double distance(SpeedTestThread hosts, List<String> server) {
        double lat1 = Math.toRadians(hosts.selfLat);
        double lat2 = Math.toRadians(Double.parseDouble(server.get(0)));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(server.get(1)) - hosts.selfLon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
