/*
 * dispose passes the stored observer to l on the same object that received it through g in
 * LiveDataAdapterKt.observeLiveData.
 */
package unnamed;

public final class LiveDataDisposable implements s14 {
    final androidx.lifecycle.o owner;
    final sv7 observer;

    public LiveDataDisposable(androidx.lifecycle.o owner, sv7 observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        this.owner.l(this.observer);
    }
}
