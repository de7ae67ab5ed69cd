/*
 * Release build constants: package names for the main app and its 64-bit engine, the build type,
 * and the version code and name.
 */
package com.valdera;

public final class AppConfig {
  public static final String packageName = "com.ghost.my";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 1081;
  public static final String versionName = "1.0.8.1";


  public static final boolean debug = false;


  
  public static final String arm64PackageName = "com.ghost.my.arm64";
}
