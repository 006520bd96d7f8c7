package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A loader that converts a {@link byte[]} into a typed {@link ByteBuffer}, {@link InputStream} or
 * general object.
 *
 * @param <Data> The type of data returned by this loader after converting from a byte array
 *     ({@link ByteBuffer}, {@link InputStream}, etc).
 */
public class ByteArrayLoader<Data> implements ModelDataLoader<byte[], Data> {
  /**
   * Supplies the output class and the conversion from bytes; each factory passes its own
   * converter.
   */
  public interface DataConverter<Data> {
    Class<Data> getDataClass();

    Data convert(byte[] bytes);
  }

  private final DataConverter<Data> converter;

  public ByteArrayLoader(DataConverter<Data> converter) {
    this.converter = converter;
  }

  @Override
  public LoadData<Data> buildLoadData(byte[] model, int width, int height, LoadOptions options) {
    // The byte array itself is the cache key. Width, height and options are ignored, and the bytes
    // are converted only when loadData runs.
    return new LoadData<>(new ModelKey(model), new ByteArrayFetcher<>(model, converter));
  }

  @Override
  public boolean handles(byte[] model) {
    // Every byte array is accepted, including an empty one.
    return true;
  }

  /** Factory for loading {@link InputStream}s from byte arrays. */
  public static class InputStreamLoaderFactory implements ModelDataLoaderFactory<byte[], InputStream> {
    @Override
    public ModelDataLoader<byte[], InputStream> build(LoaderRegistry unused) {
      return new ByteArrayLoader<>(
          new DataConverter<InputStream>() {
            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }

            @Override
            public InputStream convert(byte[] data) {
              // ByteArrayInputStream reads the caller's array directly, so later writes to that
              // array show through.
              return new ByteArrayInputStream(data);
            }
          });
    }
  }

  /** Factory for loading {@link ByteBuffer}s from byte arrays. */
  public static class ByteBufferLoaderFactory implements ModelDataLoaderFactory<byte[], ByteBuffer> {
    @Override
    public ModelDataLoader<byte[], ByteBuffer> build(LoaderRegistry multiFactory) {
      return new ByteArrayLoader<>(
          new DataConverter<ByteBuffer>() {
            @Override
            public Class<ByteBuffer> getDataClass() {
              return ByteBuffer.class;
            }

            @Override
            public ByteBuffer convert(byte[] model) {
              // ByteBuffer.wrap shares the array, with position 0 and limit equal to its length.
              return ByteBuffer.wrap(model);
            }
          });
    }
  }

  /**
   * Holds no stream or other resource, so cleanup and cancel have nothing to do.
   */
  private static class ByteArrayFetcher<Data> implements DataProducer<Data> {
    private final byte[] data;
    private final DataConverter<Data> converter;

    ByteArrayFetcher(byte[] data, DataConverter<Data> converter) {
      this.data = data;
      this.converter = converter;
    }

    @Override
    public Class<Data> getDataClass() {
      return converter.getDataClass();
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataOrigin getDataSource() {
      return DataOrigin.LOCAL;
    }

    @Override
    public void loadData(LoadPriority priority, DataProducer.Callback<? super Data> callback) {
      // Conversion runs on the calling thread, and the callback fires before loadData returns.
      callback.onDataReady(converter.convert(data));
    }
  }
}
