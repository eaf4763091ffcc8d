// Stand-in for the Hyphenate chat SDK (no registry serves it): error codes.
package com.hyphenate;

public class EMError {
    public static final int INVALID_PASSWORD = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_NOT_LOGIN = 201;
}
