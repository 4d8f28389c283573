/*
 * Stand-in for the Azure Mobile Services SDK's signed-in user, which no registry here serves.
 */
package com.microsoft.windowsazure.mobileservices.authentication;

public class MobileServiceUser {
    private final String userId;

    public MobileServiceUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
