/*
 * Keeps one kcb output per caption format. createOutputs fills the array by asking output.f for
 * one output per format and describing each with a copy of that format. feedSamples then hands the
 * timestamp, the sample data and the whole array to l72.a, so createOutputs has to run first for
 * the slots to be set.
 */
package unnamed;

import java.util.List;

/**
 * Holds a closed caption {@link kcb} created for each configured closed caption format.
 */
public final class ClosedCaptionOutputs {

    private final List captionFormats;
    private final kcb[] outputs;

    public ClosedCaptionOutputs(List captionFormats) {
        this.captionFormats = captionFormats;
        // Slots stay null until createOutputs runs.
        outputs = new kcb[captionFormats.size()];
    }

    public void feedSamples(long pesTimeUs, j98 sampleData) {
        l72.a(pesTimeUs, sampleData, outputs);
    }

    public void createOutputs(wk4 output, ghb.d trackIdGenerator) {
        for (int i = 0; i < outputs.length; i++) {
            trackIdGenerator.a();
            kcb output608 = output.f(trackIdGenerator.c(), 3);
            ry4 format = (ry4) captionFormats.get(i);
            String sampleMimeType = format.l;
            // Only application/cea-608 or application/cea-708 formats are expected; ig1.b receives
            // that condition and a message naming the type.
            ig1.b("application/cea-608".equals(sampleMimeType) || "application/cea-708".equals(sampleMimeType),
                    "Invalid closed caption MIME type provided: " + sampleMimeType);
            String formatId = format.a;
            // A format without an id takes trackIdGenerator.b() instead.
            if (formatId == null) {
                formatId = trackIdGenerator.b();
            }
            output608.f(new ry4.b()
                    .U(formatId)
                    .g0(sampleMimeType)
                    .i0(format.d)
                    .X(format.c)
                    .H(format.Q)
                    .V(format.n)
                    .G());
            outputs[i] = output608;
        }
    }
}
