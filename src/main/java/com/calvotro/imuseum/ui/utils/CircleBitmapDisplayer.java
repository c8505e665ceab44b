package com.calvotro.imuseum.ui.utils;

/**
 * Shows a loaded image cropped to a circle (avatars), as Universal Image Loader's own circle
 * displayer draws it.
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
