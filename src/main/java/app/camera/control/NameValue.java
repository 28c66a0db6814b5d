/*
 * Mutable pair of strings, a name and a value, both null by default.
 */
package app.camera.control;

public final class NameValue {
    public String name;
    public String value;
}
