/*
 * Four compile-time int constants, first through fourth, which javac inlines wherever they are
 * used.
 */
package app.resourceids2;

public final class ResourceIdQuadA {
  public static final int first = 2131165333;
  public static final int second = 2131165335;
  public static final int third = 2131165337;
  public static final int fourth = 2131165339;
}
