package unnamed;

import android.net.Uri;

/**
 * Defines a range of data located at a reference uri.
 * <p>
 * Defines a finite length range of data, located at the concatenation in the form
 * {@code BaseUri + referenceUri} where {@code BaseUri} represents a positional variable for the
 * base of the uri.
 * <p>
 * If a RangedUri can be combined with another RangedUri, it should be done so via
 * {@link #merge(RangedUri, String)}
 */
public final class RangedUri {
  /** The start position of the range. */
  public final long start;

  /**
   * The length of the range, or -1 if the length is unknown.
   */
  public final long length;

  private final String referenceUri;
  /**
   * Lazily computed hash, where 0 means not yet computed. A result that is really 0 is recomputed
   * on every call.
   */
  private int hash;

  /**
   * @param referenceUri The reference uri. May be empty.
   * @param start The start position of the range.
   * @param length The length of the range.
   */
  public RangedUri(String referenceUri, long start, long length) {
    // A null reference is stored as empty, so equals and hashCode never need a null check.
    if (referenceUri == null) {
      referenceUri = "";
    }
    this.referenceUri = referenceUri;
    this.start = start;
    this.length = length;
  }

  /**
   * Returns a RangedUri covering both this and {@code other} when the two ranges are adjacent.
   *
   * @param other The other {@link RangedUri}. May be null.
   * @param baseUri The (non-relative) base URI against which this and {@code other} are to be
   *     resolved.
   * @return The merged range, or null if the ranges are not adjacent or resolve to different URIs.
   */
  public RangedUri merge(RangedUri other, String baseUri) {
    // Both sides are resolved against the same base before comparing, and the merged range keeps
    // the resolved string as its reference.
    String resolvedUri = getUriString(baseUri);
    if (other == null || !resolvedUri.equals(other.getUriString(baseUri))) {
      return null;
    }

    // This range must have a known length and end exactly where other starts. Example: start 0,
    // length 100 and start 100, length 50 give start 0, length 150. An unknown other length gives
    // -1.
    if (length != -1 && start + length == other.start) {
      return new RangedUri(
          resolvedUri, start, other.length == -1 ? -1 : length + other.length);
    }

    // This is the same test in reverse order, for when other lies just before this range.
    if (other.length != -1
        && other.start + other.length == start) {
      return new RangedUri(
          resolvedUri, other.start, length == -1 ? -1 : other.length + length);
    }

    // Ranges that overlap or leave a gap are not merged.
    return null;
  }

  /**
   * Returns the Uri.
   *
   * @param baseUri The base uri to append the reference uri to build the full uri.
   *     May optionally contain replacement variables.
   * @return The corresponding {@link Uri}.
   */
  public Uri toUri(String baseUri) {
    return UriResolver.resolveToUri(baseUri, referenceUri);
  }

  /**
   * Returns the String represent of the Uri.
   *
   * @param baseUri The base uri to append the reference uri to build the full uri.
   *     May optionally contain replacement variables.
   * @return The String represent of the {@link Uri}.
   */
  public String getUriString(String baseUri) {
    return UriResolver.resolve(baseUri, referenceUri);
  }

  @Override
  public boolean equals(Object other) {
    // Semantic equality.
    if (this == other) {
      return true;
    } else if (other == null || getClass() != other.getClass()) {
      return false;
    }

    RangedUri rangedUri = (RangedUri) other;
    return start == rangedUri.start
        && length == rangedUri.length
        && referenceUri.equals(rangedUri.referenceUri);
  }

  @Override
  public int hashCode() {
    if (hash == 0) {
      int result = 17;
      // The long to int casts keep only the low 32 bits.
      result = 31 * result + (int) start;
      result = 31 * result + (int) length;
      result = 31 * result + referenceUri.hashCode();
      hash = result;
    }
    return hash;
  }

  @Override
  public String toString() {
    return "RangedUri("
        + "referenceUri=" + referenceUri + ", "
        + "start=" + start + ", "
        + "length=" + length + ")";
  }
}
