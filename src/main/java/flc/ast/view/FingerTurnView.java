/*
 * Draws a filled circle under each finger touching the view and moves it as that finger moves.
 * Each circle gets a colour picked at random, without replacement, from a pool that is refilled
 * from mColorList whenever it is empty. Fingers on screen therefore have distinct colours until
 * the pool runs out, and a lifted finger's colour goes back into the pool. onTouchEvent creates,
 * moves and removes circles by pointer id, and onDraw paints each circle with its own Paint. XML
 * attributes can override the defaults set in the constructor.
 */
package flc.ast.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import util.DensityUtil;
import util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stark.common.basic.utils.StkColorUtil;

import tonghua.luyin.lanpu.R;

public class FingerTurnView extends View {

    //可选择的颜色集合 --用于私有化颜色
    public List<Integer> mColorList;

    //响应半径
    public float mRawRadius;

    //背景
    public Bitmap mBgOddDrawable;
    public Bitmap mBgEvenDrawable;

    @ColorInt
    public int mBorderColor;
    @ColorInt
    public int mDefBgColor;

    //存储正被触摸着的圆圈
    public List<TouchCircle> mTouchCircleList;

    //存储未使用的颜色
    public List<Integer> mPrivateColorList;

    public FingerTurnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Defaults are set first, so any attribute left out of the XML keeps them.
        mDefBgColor = Color.parseColor("#b956b4");
        mRawRadius = DensityUtil.dpToPx(30.0f);
        mBorderColor = Color.parseColor("#FF0000");

        mTouchCircleList = new ArrayList<>();
        mPrivateColorList = new ArrayList<>();

        Resources resources = getResources();
        CharSequence[] colorsStr = resources.getTextArray(R.array.ftvDefColors);
        mColorList = StkColorUtil.getColors(colorsStr);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, flc.ast.R.styleable.FingerTurnView);

            // Zero or negative values fall back to the 30dp default.
            float radius = ta.getFloat(flc.ast.R.styleable.FingerTurnView_ftvRadius, mRawRadius);
            if (radius <= 0) {
                radius = mRawRadius;
            }
            mRawRadius = radius;

            List<Integer> colorList = StkColorUtil.getColors(ta.getTextArray(flc.ast.R.styleable.FingerTurnView_ftvColors));
            // A null or empty parsed list keeps the resource defaults.
            if (colorList != null && colorList.size() > 0) {
                mColorList = colorList;
            }

            mBorderColor = ta.getColor(flc.ast.R.styleable.FingerTurnView_ftvTurnBorderColor, mBorderColor);

            Drawable bgOddDrawable = ta.getDrawable(flc.ast.R.styleable.FingerTurnView_ftvTurnBgOdd);
            if (bgOddDrawable != null) {
                mBgOddDrawable = BitmapUtil.drawableToBitmap(bgOddDrawable);
            }

            mDefBgColor = ta.getColor(flc.ast.R.styleable.FingerTurnView_ftvBgColor, mDefBgColor);

            Drawable bgEvenDrawable = ta.getDrawable(flc.ast.R.styleable.FingerTurnView_ftvBgEven);
            if (bgEvenDrawable != null) {
                mBgEvenDrawable = BitmapUtil.drawableToBitmap(bgEvenDrawable);
            }

            // Recycled only after every attribute has been read.
            ta.recycle();
        }
    }

    public void setListener(TurnListener listener) {
    }

    //添加指下圆圈
    public final void addCircle(float x, float y, int pointerId) {
        // Refill when empty: with three colours, the fourth finger refills the pool with all
        // three, so it may share a colour with a finger still down.
        if (mPrivateColorList.size() == 0) {
            mPrivateColorList.addAll(mColorList);
        }

        // A random index is removed from the pool, so that colour is not handed out again until a
        // refill or its finger lifts.
        int index = new Random().nextInt(mPrivateColorList.size());

        int color = mPrivateColorList.get(index);

        mPrivateColorList.remove(index);

        TouchCircle tc = new TouchCircle(x, y, mRawRadius, color, mDefBgColor, mBorderColor, mBgOddDrawable, mBgEvenDrawable, pointerId);

        mTouchCircleList.add(tc);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTouchCircleList == null) {
            return;
        }

        for (TouchCircle tc : mTouchCircleList) {
            // Style and colour are set again every frame from the circle's own colour.
            tc.paint.setStyle(Paint.Style.FILL);
            tc.paint.setColor(tc.color);
            canvas.drawCircle(tc.centerX, tc.centerY, tc.radius, tc.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts clean; clearing the pool makes the next addCircle refill it
                // from mColorList.
                mTouchCircleList.clear();
                mPrivateColorList.clear();
                int pointerId = event.getPointerId(0);
                float x = event.getX();
                float y = event.getY();
                addCircle(x, y, pointerId);
                invalidate();
                // Returning true keeps the rest of the gesture coming to this view; the other
                // cases return whatever super.onTouchEvent returns.
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Pointer indices can shift as fingers lift, but ids stay stable, so circles are
                // keyed by id.
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                float x = event.getX(actionIndex);
                float y = event.getY(actionIndex);
                addCircle(x, y, pointerId);
                invalidate();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                if (mTouchCircleList != null) {
                    TouchCircle pointerTc = null;
                    for (int i = 0; i < mTouchCircleList.size(); i++) {
                        TouchCircle tc = mTouchCircleList.get(i);
                        if (tc.pointerId == pointerId) {
                            pointerTc = tc;
                            break;
                        }
                    }
                    if (pointerTc != null) {
                        mTouchCircleList.remove(pointerTc);
                        // The contains check keeps duplicates out of the pool, for example when a
                        // refill already put this colour back.
                        if (!mPrivateColorList.contains(pointerTc.color)) {
                            mPrivateColorList.add(pointerTc.color);
                        }
                    }
                }
                invalidate();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                // One MOVE event carries every active pointer, so each circle is matched by id and
                // moved.
                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = event.getPointerId(i);
                    float x = event.getX(i);
                    float y = event.getY(i);

                    if (mTouchCircleList != null) {
                        TouchCircle pointerTc = null;
                        for (TouchCircle tc : mTouchCircleList) {
                            if (tc.pointerId == pointerId) {
                                pointerTc = tc;
                                break;
                            }
                        }
                        if (pointerTc != null) {
                            pointerTc.centerX = x;
                            pointerTc.centerY = y;
                        }
                    }
                }
                invalidate();
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Holds one finger's position, radius, colour and pointer id, along with the Paint that onDraw
     * reuses for it.
     */
    public class TouchCircle {

        public float centerX;
        public float centerY;
        public float radius;

        @ColorInt
        public int color;

        public int pointerId;

        public Paint paint;

        public TouchCircle(float centerX, float centerY, float radius, @ColorInt int color,
                    @ColorInt int bgColor, @ColorInt int borderColor, @Nullable Bitmap bgOddDrawable, @Nullable Bitmap bgEvenDrawable, int pointerId) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.color = color;
            this.pointerId = pointerId;

            paint = new Paint();
            paint.setColor(color);
        }
    }

    public interface TurnListener {
    }
}
