package com.melderia.doctorxy;

/** Collects manifest entries that have to be public for other packages to access. */
public final class Manifest {
  /** Declare custom permissions that can be granted only to selected applications. */
  public static final class permission {
    /** Permission for push. */
    public static final java.lang.String MIPUSH_RECEIVE =
        "com.melderia.doctorxy.permission.MIPUSH_RECEIVE";
  }
}
