/*
 * Draws a full grey ring, then a progress arc that starts at 12 o'clock and turns clockwise.
 */
package com.galmerex.clean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The health ring: a grey track with an arc for the progress (0..100), coloured by the same bands
 * as the score text.
 */
public class CleanProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CleanProgressView(Context context) {
        this(context, null);
    }

    public CleanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, and the oval is inset by half of it so the
        // stroke is not clipped. A 240 px view gets a 20 px stroke and an oval inset by 10 px.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float half = stroke / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(stroke);

        paint.setColor(getResources().getColor(R.color.ring_track));
        canvas.drawArc(oval, 0, 360, false, paint);

        int color;
        // Colour bands: 0 to 55 is green, 56 to 85 is orange, and anything above 85 is red.
        if (progress <= 55) {
            color = R.color.color_data_green;
        } else if (progress <= 85) {
            color = R.color.color_data_orange;
        } else {
            color = R.color.progressRed;
        }
        paint.setColor(getResources().getColor(color));
        // The float math keeps the sweep exact: progress 30 sweeps 108°. Values outside 0..100 are
        // not clamped.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
