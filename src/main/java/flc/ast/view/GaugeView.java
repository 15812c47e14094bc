/*
 * setAngle stores the angle and invalidates the view. onDraw works out its geometry from the
 * current size on every pass, so the gauge follows resizes.
 */
package flc.ast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Inclinometer gauge: a half-circle scale from -90° to 90° with a needle at the set angle
 * (0° points straight up).
 */
public class GaugeView extends View {

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final RectF mOval = new RectF();
    private float mAngle;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(8);
        mArcPaint.setColor(Color.WHITE);
        mNeedlePaint.setStrokeWidth(6);
        mNeedlePaint.setColor(Color.RED);
    }

    /** Moves the needle to {@code angle} degrees and redraws. */
    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.9f;
        // The 8 px inset matches the arc's stroke width, so the stroke stays inside the view. For
        // a 400x300 view this gives cx 200, cy 270 and r 192.
        float r = Math.min(cx, cy) - 8;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        // Starting at 180° and sweeping 180° draws the upper half, from left over the top to
        // right.
        canvas.drawArc(mOval, 180, 180, false, mArcPaint);
        // Subtracting 90 makes 0° point up. An angle of 0 gives -π/2, so the tip lands at (cx, cy
        // - r); an angle of 90 gives 0, so the needle points right.
        double rad = Math.toRadians(mAngle - 90);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), mNeedlePaint);
    }
}
