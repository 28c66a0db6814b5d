/*
 * Mutable holder for seven ints named by position, each zero until assigned.
 */
package app.camera.control;

public final class ValueSet {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
}
