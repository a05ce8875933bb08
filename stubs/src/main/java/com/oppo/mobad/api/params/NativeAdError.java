// Stand-in for the OPPO ad SDK, which cannot be had here: the error a native ad reports. The
// stand-in never fails, so nothing makes one; callers only print it.
package com.oppo.mobad.api.params;

public class NativeAdError {
}
