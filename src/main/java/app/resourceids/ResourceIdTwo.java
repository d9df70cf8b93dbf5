/*
 * A compile-time int constant, so each use is inlined into the class that refers to it.
 */
package app.resourceids;

// 2131165818
public final class ResourceIdTwo {
    public static final int value = 0x7f07027a;
}
