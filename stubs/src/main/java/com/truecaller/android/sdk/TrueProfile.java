// Stand-in for the Truecaller SDK's TrueProfile: the profile a successful share delivers.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
}
