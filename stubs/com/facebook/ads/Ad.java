// Stand-in for Facebook Audience Network's Ad (not served): any ad object the listeners get.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
