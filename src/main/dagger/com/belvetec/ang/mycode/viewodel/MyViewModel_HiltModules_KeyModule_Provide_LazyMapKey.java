/*
 * Stores the same MyViewModel class name as the key string for the flag entry.
 */
package com.belvetec.ang.mycode.viewodel;

public final class MyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.belvetec.ang.mycode.viewodel.MyViewModel";

  static MyViewModel keepFieldType;
}
