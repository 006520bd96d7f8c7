/*
 * Turns a liveData object into a pg7 state for the composer. observeAsStateWithValue creates the
 * state once and keeps it in the composer's slot, then registers an effect keyed on liveData and
 * the owner it looks up. The effect attaches an observer that copies each value into the state,
 * and returns a LiveDataDisposable holding that observer. observeAsState does the same with
 * liveData.e() as the initial value.
 */
package unnamed;

public abstract class LiveDataAdapterKt {
    public static final rea observeAsState(final androidx.lifecycle.o liveData, q33 composer, int changed) {
        if (t33.j()) {
            t33.m(-2027206144, changed, -1, "androidx.compose.runtime.livedata.observeAsState (LiveDataAdapter.kt:39)");
        }
        // changed & 14 keeps only bits 1 to 3 of the flags, so 15 becomes 14.
        rea observeAsStateWithValue = observeAsStateWithValue(liveData, liveData.e(), composer, changed & 14);
        if (t33.j()) {
            t33.l();
        }
        return observeAsStateWithValue;
    }

    public static final rea observeAsStateWithValue(final androidx.lifecycle.o liveData, final Object initial, q33 composer, int changed) {
        if (t33.j()) {
            t33.m(411178300, changed, -1, "androidx.compose.runtime.livedata.observeAsState (LiveDataAdapter.kt:56)");
        }
        cm6 owner = (cm6) composer.A(wq6.b());
        Object remembered = composer.f();
        q33.a composerCompanion = q33.a_4;
        if (remembered == composerCompanion.a()) {
            // The state is seeded from liveData.e() when liveData.f() is true, otherwise from
            // initial.
            remembered = s9a.i(liveData.f() ? liveData.e() : initial, null, 2, null);
            composer.L(remembered);
        }
        final pg7 state = (pg7) remembered;
        int changedMask = changed & 14;
        // The bitwise | makes composer.k run for both liveData and owner on every pass, with no
        // short-circuit.
        boolean inputsChanged = composer.k(liveData) | composer.k(owner);
        Object effect = composer.f();
        if (inputsChanged || effect == composerCompanion.a()) {
            effect = (f35) effectScope -> observeLiveData(liveData, owner, state, (t14) effectScope);
            composer.L(effect);
        }
        xa4.c(liveData, owner, (f35) effect, composer, changedMask);
        if (t33.j()) {
            t33.l();
        }
        return state;
    }

    private static final s14 observeLiveData(final androidx.lifecycle.o liveData, cm6 owner, final pg7 state, t14 effectScope) {
        sv7 observer = value -> updateState(state, value);
        liveData.g(owner, observer);
        return new LiveDataDisposable(liveData, observer);
    }

    private static final void updateState(pg7 state, Object value) {
        state.setValue(value);
    }
}
