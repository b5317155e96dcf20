package com.bestgo.adsplugin.ads;

/**
 * Stand-in for the bestgo ad plugin's NativeStyle: the layout family a native ad is drawn in.
 */
public enum NativeStyle {
    StyleNull,
    Style1,
    Style2,
    Style3,
    Style4,
    StyleForTranslate
}
