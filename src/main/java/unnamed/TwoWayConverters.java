/*
 * Holds nine cib converters, each built once in the static block by createTwoWayConverter. Each
 * pairs one lambda that turns a value into an m91, n91 or p91 with one that turns it back. The
 * getters take a companion argument they never read and always return the same cached instance.
 * Two-part values packed into a long keep the first part in the high 32 bits and the second in the
 * low 32 bits.
 */
package unnamed;

public abstract class TwoWayConverters {
    private static final cib intSizeConverter;
    private static final cib boundsConverter;
    private static final cib sizeConverter;
    private static final cib dpConverter;
    private static final cib dpOffsetConverter;
    private static final cib floatConverter;
    private static final cib intConverter;
    private static final cib rectConverter;
    private static final cib offsetConverter;

    public static final cib getBoundsConverter(b49.a companion) {
        return boundsConverter;
    }

    public static final cib getSizeConverter(i4a.a companion) {
        return sizeConverter;
    }

    static {
        // Each lambda casts its argument, so a value of the wrong type throws ClassCastException.
        f35 toFloatVector = value -> TwoWayConverters.floatToVector((Float) value);
        f35 fromFloatVector = vector -> TwoWayConverters.vectorToFloat((m91) vector);
        floatConverter = createTwoWayConverter(toFloatVector, fromFloatVector);
        intConverter = createTwoWayConverter(value -> TwoWayConverters.intToVector((Integer) value),
                vector -> TwoWayConverters.vectorToInt((m91) vector));
        dpConverter = createTwoWayConverter(value -> TwoWayConverters.dpToVector((i34) value),
                vector -> vectorToDp((m91) vector));
        dpOffsetConverter = createTwoWayConverter(value -> TwoWayConverters.dpOffsetToVector((l34) value),
                vector -> vectorToDpOffset((n91) vector));
        sizeConverter = createTwoWayConverter(value -> TwoWayConverters.sizeToVector((i4a) value),
                vector -> vectorToSize((n91) vector));
        offsetConverter = createTwoWayConverter(value -> TwoWayConverters.offsetToVector((yv7) value),
                vector -> vectorToOffset((n91) vector));
        rectConverter = createTwoWayConverter(value -> TwoWayConverters.rectToVector((st5) value),
                vector -> vectorToRect((n91) vector));
        intSizeConverter = createTwoWayConverter(value -> TwoWayConverters.intSizeToVector((eu5) value),
                vector -> vectorToIntSize((n91) vector));
        boundsConverter = createTwoWayConverter(value -> TwoWayConverters.boundsToVector((b49) value),
                vector -> vectorToBounds((p91) vector));
    }

    public static n91 intSizeToVector(eu5 intSize) {
        // Example: a packed 0x0000000A00000014 gives components 10 and 20.
        return new n91((int) (intSize.h() >> 32), (int) (intSize.h() & 4294967295L));
    }

    public static m91 dpToVector(i34 dp) {
        return new m91(dp.o());
    }

    public static n91 sizeToVector(i4a size) {
        // Each 32-bit half holds raw float bits, which Float.intBitsToFloat decodes.
        return new n91(Float.intBitsToFloat((int) (size.m() >> 32)), Float.intBitsToFloat((int) (size.m() & 4294967295L)));
    }

    public static i34 vectorToDp(m91 vector) {
        return i34.e(i34.j(vector.f()));
    }

    public static m91 floatToVector(float it) {
        return new m91(it);
    }

    public static int vectorToInt(m91 vector) {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) vector.f();
    }

    public static n91 dpOffsetToVector(l34 offset) {
        return new n91(l34.e(offset.i()), l34.f(offset.i()));
    }

    public static eu5 vectorToIntSize(n91 vector) {
        // Each component is rounded and then clamped at 0 before packing, so (3.6, -1.2) becomes 4
        // and 0. Masking the low part with 4294967295L limits it to 32 bits.
        return eu5.b(eu5.c(((long) Math.max(0, Math.round(vector.f())) << 32) | (Math.max(0, Math.round(vector.g())) & 4294967295L)));
    }

    public static l34 vectorToDpOffset(n91 vector) {
        // i34.j is applied to each component, and the raw bits of the results are packed.
        return l34.a(l34.b(((long) Float.floatToRawIntBits(i34.j(vector.f())) << 32) | (Float.floatToRawIntBits(i34.j(vector.g())) & 4294967295L)));
    }

    public static float vectorToFloat(m91 vector) {
        return vector.f();
    }

    public static n91 rectToVector(st5 it) {
        return new n91(st5.k(it.q()), st5.l(it.q()));
    }

    public static m91 intToVector(int it) {
        return new m91(it);
    }

    public static st5 vectorToRect(n91 vector) {
        // Components are rounded but not clamped. Math.round(2.5f) is 3, so (1.4, 2.5) packs 1
        // into the high half and 3 into the low half. Without the 4294967295L mask, a negative
        // second part would sign-extend into the high half.
        return st5.c(st5.f((Math.round(vector.g()) & 4294967295L) | ((long) Math.round(vector.f()) << 32)));
    }

    public static yv7 vectorToOffset(n91 vector) {
        // Floats are packed by their raw bits with no rounding, so offsetToVector recovers the
        // same floats.
        return yv7.d(yv7.e(((long) Float.floatToRawIntBits(vector.f()) << 32) | (Float.floatToRawIntBits(vector.g()) & 4294967295L)));
    }

    public static i4a vectorToSize(n91 vector) {
        return i4a.c(i4a.d(((long) Float.floatToRawIntBits(vector.f()) << 32) | (Float.floatToRawIntBits(vector.g()) & 4294967295L)));
    }

    public static n91 offsetToVector(yv7 it) {
        return new n91(Float.intBitsToFloat((int) (it.t() >> 32)), Float.intBitsToFloat((int) (it.t() & 4294967295L)));
    }

    public static p91 boundsToVector(b49 it) {
        // l, o, m and i map to the four components in that order, and vectorToBounds passes them
        // back to the b49 constructor unchanged.
        return new p91(it.l(), it.o(), it.m(), it.i());
    }

    public static b49 vectorToBounds(p91 vector) {
        return new b49(vector.f(), vector.g(), vector.h(), vector.i());
    }

    /**
     * Each call wraps the pair in a new dib; sharing comes only from the static fields.
     */
    public static final cib createTwoWayConverter(f35 convertToVector, f35 convertFromVector) {
        return new dib(convertToVector, convertFromVector);
    }

    public static final cib getDpConverter(i34.a companion) {
        return dpConverter;
    }

    public static final cib getDpOffsetConverter(l34.a companion) {
        return dpOffsetConverter;
    }

    /**
     * The companion argument only selects the overload and is not read.
     */
    public static final cib getFloatConverter(hq4 companion) {
        return floatConverter;
    }

    public static final cib getIntConverter(ft5 companion) {
        return intConverter;
    }

    public static final cib getRectConverter(st5.a companion) {
        return rectConverter;
    }

    public static final cib getIntSizeConverter(eu5.a companion) {
        return intSizeConverter;
    }

    public static final cib getOffsetConverter(yv7.a companion) {
        return offsetConverter;
    }
}
