package com.meltetor.sports.routerApi;

public interface IUserProvider {
    java.lang.Object follow(java.lang.String p0, Object p1);
    void init(android.app.Activity p0);
    void logout();
    void setActivity(android.app.Activity p0);
    void setLifecycleOwner(androidx.lifecycle.LifecycleOwner p0);
    java.lang.Object unFollow(java.lang.String p0, Object p1);
}
