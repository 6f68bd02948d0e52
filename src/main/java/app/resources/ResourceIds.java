/*
 * Holds one resource identifier as a compile-time int constant.
 */
package app.resources;

public final class ResourceIds {
    public static final int themeResId = 2131820602; // 0x7f11003a
  }
