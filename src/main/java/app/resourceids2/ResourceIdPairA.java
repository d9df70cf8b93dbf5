/*
 * Two compile-time int constants, first and second, which javac inlines wherever they are read.
 */
package app.resourceids2;

public final class ResourceIdPairA {
  public static final int first = 2130771980;
  public static final int second = 2130771981;
}
