/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, with the corner radius
 * fixed at construction; each draw rebuilds the clip path from the current width and height.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image drawn inside a rectangle with rounded corners (certificate and unload photos). */
public class XCRoundRectImageView extends ImageView {

    private final Path clip = new Path();
    private final float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At a density of 2.0 this gives corners with a 16 px radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Saving before clipping and restoring afterwards keeps the rounded clip from affecting
        // later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
