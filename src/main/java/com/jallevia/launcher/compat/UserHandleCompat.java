package com.jallevia.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * Wraps the platform's UserHandle, so that items of the model can name the profile their app
 * belongs to. Two wrappers of the same handle are equal and hash alike.
 */
public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    /** The profile this process runs in. */
    public static UserHandleCompat myUserHandle() {
        // Never holds a null handle, so equals and hashCode need no null check.
        return new UserHandleCompat(Process.myUserHandle());
    }

    /** Wraps the given handle; null stays null. */
    public static UserHandleCompat fromUser(UserHandle user) {
        return user == null ? null : new UserHandleCompat(user);
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
