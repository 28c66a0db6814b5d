/*
 * Mutable holder for three ints, each zero until assigned.
 */
package app.camera.control;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
