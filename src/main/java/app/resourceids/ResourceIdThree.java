/*
 * A compile-time int constant, so each use is inlined into the class that refers to it.
 */
package app.resourceids;

// 2131623947
public final class ResourceIdThree {
    public static final int value = 0x7f0e000b;
}
