/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * other code can refer to them by field instead of repeating the literal strings.
 */
package com.britetia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.britetia.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE="com.britetia.permission.JPUSH_MESSAGE";

    public static final String MESSAGE="com.britetia.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE="com.britetia.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG="com.britetia.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER="com.britetia.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER="com.britetia.permission.PUSH_WRITE_PROVIDER";
  }
}
