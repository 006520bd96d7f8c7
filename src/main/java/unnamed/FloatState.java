package unnamed;

/**
 * A {@link rea} whose value can also be read as a primitive float.
 */
public interface FloatState extends rea {

    /**
     * Lets callers read the value without boxing it to Float.
     */
    public float getFloatValue();

}
