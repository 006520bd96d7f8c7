/*
 * Carries five values for a wqb node. a() creates a new node from them, and h pushes each value
 * into an existing node through W2, X2, T2, U2 and V2. equals and hashCode cover all five fields,
 * so two elements built from equal values compare equal.
 */
package unnamed;

final class VeilModifierElement extends fb7 {
    private final xeb transition;

    private final xeb.a veilAnimation;

    private final ce4 enter;

    private final gh4 exit;

    private final k1a mutableTransformState;

    public VeilModifierElement(xeb transition, xeb.a veilAnimation, ce4 enter, gh4 exit, k1a mutableTransformState) {
        this.transition = transition;
        this.veilAnimation = veilAnimation;
        this.enter = enter;
        this.exit = exit;
        this.mutableTransformState = mutableTransformState;
    }

    @Override
    public wqb a() {
        return new wqb(this.transition, this.veilAnimation, this.enter, this.exit, this.mutableTransformState);
    }

    /**
     * The node must be a wqb, or the cast throws ClassCastException.
     */
    @Override
    public void h(ua7.c node) {
        update((wqb) node);
    }

    public void update(wqb node) {
        node.W2(this.transition);
        node.X2(this.veilAnimation);
        node.T2(this.enter);
        node.U2(this.exit);
        node.V2(this.mutableTransformState);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VeilModifierElement)) {
            return false;
        }
        VeilModifierElement veilModifierElement = (VeilModifierElement) other;
        // Fields are compared in declaration order through t06.c, and the first mismatch ends the
        // check.
        return t06.c(this.transition, veilModifierElement.transition) && t06.c(this.veilAnimation, veilModifierElement.veilAnimation) && t06.c(this.enter, veilModifierElement.enter) && t06.c(this.exit, veilModifierElement.exit) && t06.c(this.mutableTransformState, veilModifierElement.mutableTransformState);
    }

    @Override
    public int hashCode() {
        // Every field must be non-null, since hashCode is called on each, and overflow wraps in
        // int arithmetic. Example: field hashes 1 to 5 give (((1·31+2)·31+3)·31+4)·31+5 = 986115.
        return (((((((this.transition.hashCode() * 31) + this.veilAnimation.hashCode()) * 31) + this.enter.hashCode()) * 31) + this.exit.hashCode()) * 31) + this.mutableTransformState.hashCode();
    }

    @Override
    public String toString() {
        xeb transition = this.transition;
        xeb.a veilAnimation = this.veilAnimation;
        ce4 enter = this.enter;
        gh4 exit = this.exit;
        k1a mutableTransformState = this.mutableTransformState;
        return "VeilModifierElement(transition=" + transition + ", veilAnimation=" + veilAnimation + ", enter=" + enter + ", exit=" + exit + ", mutableTransformState=" + mutableTransformState + ")";
    }

}
