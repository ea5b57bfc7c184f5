package app.image.options;

/**
 * A file encoder that also reports its encode strategy.
 */
public interface ResourceEncoder extends FileEncoder{

  /**
   * Get the encoding strategy for this encoder.
   *
   * @param options The set of options to apply when encoding.
   */
  int getEncodeStrategy(Options options);
}
