// Stand-in for Fast Android Networking's Priority (com.amitshekhar.android:android-networking),
// which is not served here.
package com.androidnetworking.common;

/**
 * Only MEDIUM here; the library's Priority also has LOW, HIGH and IMMEDIATE.
 */
public enum Priority {
    MEDIUM
}
