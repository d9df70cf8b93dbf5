/*
 * Two compile-time int constants, first and second, which javac inlines into each reader.
 */
package app.resourceids2;

public final class ResourceIdPairC {
  public static final int first = 2131427333;
  public static final int second = 2131427336;
}
