package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's GlideEngine (written from the callers): Matisse's own picker drew its
 * thumbnails with it; the system picker that replaces it draws its own, so it has nothing to do.
 */
public class GlideEngine {
}
