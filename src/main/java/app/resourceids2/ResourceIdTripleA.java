/*
 * Three compile-time int constants, first through third, which are inlined into code that reads
 * them.
 */
package app.resourceids2;

public final class ResourceIdTripleA {
  public static final int first = 2131099732;
  public static final int second = 2131099734;
  public static final int third = 2131099735;
}
