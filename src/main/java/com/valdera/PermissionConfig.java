/*
 * Holds one custom access permission name as a string constant.
 */
package com.valdera;

public final class PermissionConfig {


  public static final class SafePermission {
    public static final String safeAccessPermission = "com.ghost.my.permission.SAFE_ACCESS";
  }
}
