/*
 * Stand-in for the settings class of the Shimmer library (not served; its drawable and listener are
 * copied under app/shimmer): the shimmer's shape, direction, size, tilt and colours, with the
 * library's defaults. The gradient colours and stops follow from the base and highlight colours.
 */
package app.shimmer;

public final class ShimmerSettings {
    /** 0 linear, 1 radial. */
    public int shape = 0;
    /** 0 left to right, 1 top to bottom, 2 right to left, 3 bottom to top. */
    public int direction = 0;
    public int baseColor = 0x4CFFFFFF;
    public int highlightColor = 0xFFFFFFFF;
    public int fixedWidth = 0;
    public int fixedHeight = 0;
    public float widthRatio = 1f;
    public float heightRatio = 1f;
    public float intensity = 0f;
    public float dropoff = 0.5f;
    public float tilt = 20f;
    public boolean autoStart = true;
    public boolean alphaHighlight = true;
    public boolean translucent = false;
    public final int[] colors = new int[4];
    public final float[] positions = new float[4];

    public ShimmerSettings() {
        update();
    }

    /** Recomputes colors and positions after the colours, intensity or dropoff changed. */
    public void update() {
        colors[0] = baseColor;
        colors[1] = highlightColor;
        colors[2] = highlightColor;
        colors[3] = baseColor;
        positions[0] = Math.max((1f - intensity - dropoff) / 2f, 0f);
        positions[1] = Math.max((1f - intensity - 0.001f) / 2f, 0f);
        positions[2] = Math.min((1f + intensity + 0.001f) / 2f, 1f);
        positions[3] = Math.min((1f + intensity + dropoff) / 2f, 1f);
    }
}
