/*
 * A compile-time int constant, so each use is inlined into the class that refers to it.
 */
package app.resourceids;

// 2130903043
public final class ResourceIdOne {
    public static final int value = 0x7f030003;
}
