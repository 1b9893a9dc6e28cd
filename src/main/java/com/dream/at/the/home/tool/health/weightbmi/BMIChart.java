/*
 * The constructor stores each new gauge in the static field shown, and the static setSpeed
 * animates that gauge's value, invalidating on every frame so that onDraw repaints the bands, the
 * needle and the figure. Any caller of setSpeed therefore needs a gauge to have been built first,
 * and it always moves the most recently built one. The angle method maps a value, clamped to the
 * gauge's range, onto the upper half-circle from 180 to 360 degrees.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Half-circle BMI gauge with the bands under 18.5, 18.5-25, 25-30 and 30 and over, a needle and
 * the BMI figure. Values are BMI minus Util.BMI_shift, so the gauge's zero is BMI 14; it ends at
 * BMI 40.
 */
public class BMIChart extends View {
    /**
     * Band bounds as offsets from the gauge's zero; for example 4.5 + 14 = 18.5. onDraw reads
     * BANDS[i + 1] for each colour, so this array needs exactly one more entry than COLORS, and
     * its last entry is the end of the scale used by angle.
     */
    static final float[] BANDS = {0, 4.5f, 11, 16, 26};
    /**
     * One ARGB colour per band, in the same order as the bounds in BANDS.
     */
    static final int[] COLORS = {0xFF42A5F5, 0xFF66BB6A, 0xFFFFA726, 0xFFEF5350};
    /**
     * The gauge on screen, which the static setSpeed moves.
     */
    static BMIChart shown;
    /**
     * The needle's current position in gauge units. It starts at 0, so the first animation sweeps
     * up from the gauge's zero.
     */
    float value;
    /**
     * Kept so that a later setSpeed can cancel a running animation before it starts its own.
     */
    ValueAnimator animator;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF oval = new RectF();

    public BMIChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown = this;
    }

    /**
     * Moves the needle from where it stands to value over duration ms, after startDelay ms.
     */
    public static void setSpeed(double value, long duration, long startDelay) {
        final BMIChart chart = shown;
        if (chart.animator != null) {
            chart.animator.cancel();
        }
        // Starts from the value drawn now, so an interrupted sweep carries on from where the
        // needle stands instead of jumping back.
        chart.animator = ValueAnimator.ofFloat(chart.value, (float) value);
        chart.animator.setDuration(duration);
        chart.animator.setStartDelay(startDelay);
        chart.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chart.value = (float) animation.getAnimatedValue();
                chart.invalidate();
            }
        });
        chart.animator.start();
    }

    /**
     * Example: value 13 gives 180 + 180 * 13 / 26 = 270, which points straight up because canvas
     * angles run clockwise from three o'clock. Values below 0 or above 26 pin the needle to the
     * left or right end.
     */
    float angle(float value) {
        return 180 + 180 * Math.max(0, Math.min(value, BANDS[BANDS.length - 1])) / BANDS[BANDS.length - 1];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // With the centre three quarters of the way down, the upper half-circle fits above it.
        float cy = getHeight() * 0.75f;
        float radius = Math.min(cx, cy) * 0.9f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5);
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawArc(oval, angle(BANDS[i]), angle(BANDS[i + 1]) - angle(BANDS[i]), false, paint);
        }
        double needle = Math.toRadians(angle(value));
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(radius / 25);
        // For angles between 180 and 360, sin is negative, so the needle's tip lies above the
        // centre.
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(needle) * radius), cy + (float) (Math.sin(needle) * radius), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 5);
        // The shift is added back to show the real BMI. The text is not clamped, so a BMI above 40
        // still prints its own figure while the needle rests at the end.
        canvas.drawText(String.format("%.1f", value + Util.BMI_shift), cx, cy + radius / 4, paint);
    }
}
