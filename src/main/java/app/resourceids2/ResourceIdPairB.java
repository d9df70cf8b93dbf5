/*
 * Two compile-time int constants, first and second; being constant, they are inlined into code
 * that uses them.
 */
package app.resourceids2;

public final class ResourceIdPairB {
  public static final int first = 2130968838;
  public static final int second = 2130968839;
}
