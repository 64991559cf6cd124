package learning;

/**
 * interface for a class that can produce a critically independent copy of itself
 *
 */
public interface Duplicable {
    /**
     * Returns a copy that can be modified without affecting this object.
     */
    public Duplicable copy();
}
