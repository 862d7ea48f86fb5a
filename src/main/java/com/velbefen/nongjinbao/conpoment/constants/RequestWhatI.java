package com.velbefen.nongjinbao.conpoment.constants;

/**
 * Marker for the screens that take Api replies by request code ("what").
 */
public interface RequestWhatI {
}
