/*
 * Keeps one eagerly created instance behind a private constructor, and createGlideEngine always
 * returns that same object.
 */
package com.dalmeza.guamigame.callback;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image engine, one shared instance.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }
}
