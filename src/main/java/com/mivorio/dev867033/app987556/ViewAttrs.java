package com.mivorio.dev867033.app987556;

/** The styleables that the app's views read, as aapt declares them from res/values/attrs.xml. */
final class ViewAttrs {
    static final class Styleable {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
