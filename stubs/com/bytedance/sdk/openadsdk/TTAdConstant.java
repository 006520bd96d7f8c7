// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) constants: only the ones the code reads.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int ORIENTATION_VERTICAL = 1;

    private TTAdConstant() {
    }
}
