package com.facebook.ads;

/** Stand-in for the ad service's SDK: the stand-in ads never fail, so nothing makes one. */
public class AdError {
}
