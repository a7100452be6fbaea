// Stand-in for the map SDK, which no registry serves: a plain builder of a text label.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A text label at a point.
 */
public class TextOptions extends OverlayOptions {
    int bgColor;
    int fontSize;
    int fontColor;
    String text;
    LatLng position;

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
