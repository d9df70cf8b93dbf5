/*
 * Enum of five inclusion modes, with no fields or behaviour of its own.
 */
package app.io;

public enum InclusionMode {
    ALL, ALL_NON_NULL, MINIMAL, NON_NUMERIC, NONE;
}
