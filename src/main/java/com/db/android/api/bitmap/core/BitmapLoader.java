package com.db.android.api.bitmap.core;

/**
 * The video view keeps a bitmap loader but never calls one.
 */
public class BitmapLoader {
}
