// Stand-in for Google mobile ads' AdSize: the named size.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
