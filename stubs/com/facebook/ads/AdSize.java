// Stands in for Facebook Audience Network's AdSize (see Ad): the size of a banner.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
