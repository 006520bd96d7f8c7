/*
 * A ua7.c node that records a flag set by A2 and cleared by B2, readable through isActive. Its
 * constructor calls G2(0), and toString gives <tail>.
 */
package unnamed;

public final class TailNode extends ua7.c {
    private boolean active;

    public TailNode() {
        G2(0);
    }

    @Override
    public void A2() {
        this.active = true;
    }

    @Override
    public void B2() {
        this.active = false;
    }

    public final boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "<tail>";
    }
}
