// Stand-in for the Baidu map SDK's text overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A text label at one position. */
public class Text extends Overlay {
    private final String text;
    private final LatLng position;
    private final int fontColor;

    Text(String text, LatLng position, int fontColor) {
        this.text = text;
        this.position = position;
        this.fontColor = fontColor;
    }

    public String getText() { return text; }

    public LatLng getPosition() { return position; }

    public int getFontColor() { return fontColor; }
}
