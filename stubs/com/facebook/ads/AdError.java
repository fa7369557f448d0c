// Stands in for Facebook Audience Network's AdError (see Ad): why an ad did not load.
package com.facebook.ads;

public class AdError {
}
