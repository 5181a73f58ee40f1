// Stand-in for the Baidu map SDK's text options (size and rotation are not drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Describes a {@link Text} label. */
public class TextOptions extends OverlayOptions {
    private String text;
    private LatLng position;
    private int fontColor = 0xFF000000;

    public TextOptions text(String text) { this.text = text; return this; }

    public TextOptions position(LatLng position) { this.position = position; return this; }

    public TextOptions fontColor(int color) { fontColor = color; return this; }

    public TextOptions fontSize(int size) { return this; }

    public TextOptions rotate(float degrees) { return this; }

    @Override
    Overlay newOverlay() {
        return text == null || position == null ? null : new Text(text, position, fontColor);
    }
}
