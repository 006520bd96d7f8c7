/*
 * Answers seek requests for a wp4 track from its index, whose arrays a and b hold positions and
 * their matching byte offsets. i converts the time with track.i, looks up an entry with unb.i and
 * returns that entry as a seek point. It adds the following entry as a second point unless the
 * first matches timeUs exactly or is the last entry.
 */
package unnamed;

public final class ChunkIndexSeekMap implements zo9 {
    private final long dataOffset;
    private final wp4 track;

    public ChunkIndexSeekMap(wp4 track, long dataOffset) {
        this.track = track;
        this.dataOffset = dataOffset;
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public long j() {
        return this.track.f();
    }

    @Override
    public zo9.a i(long timeUs) {
        ig1.i(this.track.k);
        wp4 track = this.track;
        wp4.a index = track.k;
        long[] positions = index.a;
        long[] offsets = index.b;
        int i = unb.i(positions, track.i(timeUs), true, false);
        // An index of -1 gives a seek point at time 0 and byte offset dataOffset.
        bp9 seekPoint = toSeekPoint(i == -1 ? 0L : positions[i], i != -1 ? offsets[i] : 0L);
        if (seekPoint.a == timeUs || i == positions.length - 1) {
            return new zo9.a(seekPoint);
        }
        int next = i + 1;
        return new zo9.a(seekPoint, toSeekPoint(positions[next], offsets[next]));
    }

    // Converts an index position to microseconds using the track's rate.
    private bp9 toSeekPoint(long position, long byteOffset) {
        // Example: position 45000 with track.e 90000 gives 500000. The multiply runs before the
        // divide, so the fraction is not lost before scaling.
        return new bp9(position * 1000000L / this.track.e, this.dataOffset + byteOffset);
    }
}
