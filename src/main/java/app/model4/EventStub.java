/*
 * An empty class with no fields or methods.
 */
package app.model4;

public class EventStub {
}
