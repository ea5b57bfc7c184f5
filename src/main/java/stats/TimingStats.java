package stats;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The latency test of the speed test: fetches the server's latency.txt {@link #COUNT} times and
 * times each answer. latency is the last time, averageLatency the mean so far, both in
 * milliseconds; latencies keeps every time for the chart.
 */
public final class TimingStats extends Thread {
    public static final int COUNT = 15;

    public final String latencyUrl;
    public final List<Double> latencies = new ArrayList<>();
    public volatile double latency;
    public volatile double averageLatency;
    public volatile boolean finished;
    public volatile boolean failed;

    public TimingStats(String latencyUrl) {
        this.latencyUrl = latencyUrl;
    }

    /** One timed fetch of url, in milliseconds; throws when the server does not answer. */
    public static double measure(String url) throws Exception {
        long start = System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[256];
            while (in.read(buffer) >= 0) {
                // read the whole answer
            }
        } finally {
            connection.disconnect();
        }
        return (System.nanoTime() - start) / 1_000_000.0;
    }

    @Override
    public void run() {
        double sum = 0;
        try {
            for (int i = 0; i < COUNT; i++) {
                double time = measure(latencyUrl);
                synchronized (latencies) {
                    latencies.add(time);
                }
                sum += time;
                latency = time;
                averageLatency = sum / (i + 1);
            }
        } catch (Exception e) {
            failed = true;
        }
        finished = true;
    }
}
