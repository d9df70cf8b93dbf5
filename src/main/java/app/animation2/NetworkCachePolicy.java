/*
 * Three cache choices for network loading: automatic, enabled, or disabled.
 */
package app.animation2;

public enum NetworkCachePolicy {
  AUTOMATIC,

  ENABLED,

  DISABLED,
}
