package com.facebook.ads;

/** Stand-in for the ad service's SDK, which can't be had here: an ad the listeners are told about. */
public interface Ad {
}
