// Stand-in for the map SDK, which no registry serves: a plain view that draws its map's overlays as dots, lines and labels.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Shows one map on a plain background, centred on its status target: markers as dots, lines
 * as lines and text as labels. Nothing is drawn on the background until a target is set.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DC);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The plain view has nothing to resume, pause or release.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MapStatus status = map.getMapStatus();
        if (status.target == null) {
            return;
        }
        // Pixels per degree as on a 256-pixel world tile, doubled per zoom level.
        scale = (float) (256 * Math.pow(2, status.zoom) / 360);
        for (Overlay overlay : map.overlays) {
            OverlayOptions options = overlay.options;
            if (options instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) options;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    LatLng a = line.points.get(i - 1), b = line.points.get(i);
                    canvas.drawLine(x(a, status), y(a, status), x(b, status), y(b, status), paint);
                }
            } else if (options instanceof MarkerOptions && ((MarkerOptions) options).position != null) {
                LatLng p = ((MarkerOptions) options).position;
                paint.setColor(0xFFD03030);
                canvas.drawCircle(x(p, status), y(p, status), 10, paint);
            } else if (options instanceof TextOptions && ((TextOptions) options).position != null) {
                TextOptions text = (TextOptions) options;
                float tx = x(text.position, status), ty = y(text.position, status) - 14;
                paint.setTextSize(text.fontSize);
                paint.setColor(text.bgColor);
                canvas.drawRect(tx, ty - text.fontSize, tx + paint.measureText(text.text), ty + 6, paint);
                paint.setColor(text.fontColor);
                canvas.drawText(text.text, tx, ty, paint);
            }
        }
    }

    private float x(LatLng p, MapStatus status) {
        return getWidth() / 2f + (float) (p.longitude - status.target.longitude) * scale;
    }

    private float y(LatLng p, MapStatus status) {
        return getHeight() / 2f - (float) (p.latitude - status.target.latitude) * scale;
    }
}
