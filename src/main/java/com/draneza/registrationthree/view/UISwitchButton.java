/*
 * On/off switch drawn from bitmaps: a track that is green when checked and white when not, and a
 * square thumb that slides between the track's ends. Taps and drags in onTouchEvent call
 * animateTo, which runs AnimateRunnable frame by frame through the handler. animationStep moves
 * thumbX until an end is reached, then posts CheckRunnable, whose setChecked commits the state,
 * swaps the track and notifies listeners. The checked flag lives in this class rather than in
 * CheckBox, and isChecked, setChecked and toggle all use it.
 */
package com.draneza.registrationthree.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.draneza.registrationthree.R;
import com.draneza.registrationthree.Styleables;

public class UISwitchButton extends CheckBox {  
	  
    public static final int FRAME_DELAY_MS = 16;  
    /**
     * Thumb speed in dp per second, converted to pixels once in initView.
     */
    private final float speedDp = 350f;  
  
    private float thumbX;  
    private float thumbXOnDown;  
  
    private float thumbMinX;  
    private float thumbMaxX;  
  
    private float trackBitmapWidth;  
    private float trackBitmapHeight;  
  
    private float thumbWidth;  
  
    private Bitmap greenTrackBitmap;  
    private Bitmap whiteTrackBitmap;  
  
    private Bitmap normalThumbBitmap;  
    private Bitmap pressedThumbBitmap;  
  
    private Bitmap trackBitmap;  
    private Bitmap thumbBitmap;  
  
    private float downX;  
    private float downY;  
  
    private final int opaqueAlpha = 255;  
  
    private ClickRunnable clickRunnable;  
  
    /**
     * Layer opacity used by onDraw; setEnabled sets it to 255, or to 255 / 3 = 85 when disabled.
     */
    private int alpha = opaqueAlpha;  
  
    private Paint paint;  
  
    private boolean checked = true;  
  
    private int pressTimeout;  
    private int touchSlop;  
    /**
     * Target state for a drag, recomputed on each ACTION_MOVE and used on ACTION_UP.
     */
    private boolean dragChecked;  
    private float animX;  
    private float animationSpeedPx;  
    private RectF bounds;  
  
    private final int widthPx = 82;  
    private final int heightPx = 50;  
  
    /**
     * Read by AnimateRunnable on each frame; set by animateTo and cleared when the thumb reaches
     * an end.
     */
    boolean animating;  
    private float animVelocity;  
  
    private OnCheckedChangeListener checkedChangeListener;  
    private OnCheckedChangeListener widgetCheckedListener;  
  
    private static final int MSG_ANIMATE = 1000;  
  
    private Handler handler = new AnimationHandler(this);  
  
    private boolean toggling;  
  
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {  
        widgetCheckedListener = listener;  
    }  
  
    public UISwitchButton(Context context) {  
        this(context, null);  
    }  
  
    public UISwitchButton(Context context, AttributeSet attrs) {  
        this(context, attrs, android.R.attr.checkboxStyle);  
    }  
  
    public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        initView(context, attrs);  
    }  
  
    private void stopAnimating() {  
        animating = false;  
    }  
  
    private void initView(Context context, AttributeSet attrs) {  
  
        paint = new Paint();  
        paint.setColor(0xffffffff);  
  
        Resources res = context.getResources();  
  
        TypedArray a = context.obtainStyledAttributes(attrs,  
                Styleables.SherlockActionMenuItemView);  
  
        int width = 100;  
        int height = 50;  
        // The attributes are recycled without being read, so width and height start at 100 and 50.
        a.recycle();  
  
        // 按 82:50 的宽高比缩放
        if (width / (float) height > (float) widthPx / heightPx) {  
            // With 100 by 50 the ratio 2 exceeds 82 / 50 = 1.64, so width becomes (int)(50 * 1.64)
            // = 82 and height stays 50.
            width = (int) (height * (float) widthPx / heightPx);  
        } else if (width / (float) height < (float) widthPx / heightPx) {  
            height = (int) (width / ((float) widthPx / heightPx));  
        }  
  
        // A touch shorter than this sum that also moves less than touchSlop on both axes counts as
        // a tap in onTouchEvent.
        pressTimeout = ViewConfiguration.getPressedStateDuration()  
                + ViewConfiguration.getTapTimeout();  
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();  
  
        greenTrackBitmap = BitmapFactory.decodeResource(res,  
                R.drawable.switch_btn_bg_green);  
        whiteTrackBitmap = BitmapFactory.decodeResource(res,  
                R.drawable.switch_btn_bg_white);  
  
        normalThumbBitmap = BitmapFactory.decodeResource(res,  
                R.drawable.switch_btn_normal);  
        pressedThumbBitmap = BitmapFactory.decodeResource(res,  
                R.drawable.switch_btn_pressed);  
  
        greenTrackBitmap = Bitmap.createScaledBitmap(greenTrackBitmap, width,  
                height, true);  
        whiteTrackBitmap = Bitmap.createScaledBitmap(whiteTrackBitmap, width,  
                height, true);  
  
        normalThumbBitmap = Bitmap.createScaledBitmap(normalThumbBitmap,  
                height, height, true);  
        pressedThumbBitmap = Bitmap.createScaledBitmap(pressedThumbBitmap,  
                height, height, true);  
  
        thumbBitmap = normalThumbBitmap;  
  
        trackBitmap = checked ? greenTrackBitmap : whiteTrackBitmap;  
        // The measured size, drawing bounds and thumb limits all come from the scaled track, so
        // they match the drawn bitmaps.
        trackBitmapWidth = greenTrackBitmap.getWidth();  
        trackBitmapHeight = greenTrackBitmap.getHeight();  
        thumbWidth = normalThumbBitmap.getWidth();  
  
        thumbMinX = 0;  
        // With an 82 px track and a 50 px thumb, the thumb travels from 0 to 32 px.
        thumbMaxX = trackBitmapWidth - thumbWidth;  
        thumbX = checked ? thumbMaxX : thumbMinX;  
  
        // Rounded to whole pixels: density 2 gives 700 px per second.
        animationSpeedPx = (int) (speedDp * res.getDisplayMetrics().density + 0.5f);  
  
        bounds = new RectF(0, 0, trackBitmapWidth, trackBitmapHeight);  
  
    }  
  
    /**
     * The target state sets the direction, and the first frame runs at once on the calling thread;
     * later frames come through postAnimationFrame.
     */
    private void animateTo(boolean checked) {  
  
        animating = true;  
        animVelocity = (checked ? animationSpeedPx : -animationSpeedPx);  
        animX = thumbX;  
        new AnimateRunnable(this).run();  
    }  
  
    final void animationStep() {  
        // Moves by velocity times the frame time: 700 px/s × 16 ms = 11.2 px, so a move from 0
        // toward 32 passes the end on the third step at 33.6 and is clamped.
        animX = animX + animVelocity * FRAME_DELAY_MS / 1000;  
        // Only reaching an end stops the animation; the checked state is then committed 10 ms
        // later through CheckRunnable, not at once.
        if (animX <= thumbMinX) {  
            stopAnimating();  
            animX = thumbMinX;  
            setCheckedDelayed(false);  
        } else if (animX >= thumbMaxX) {  
            stopAnimating();  
            animX = thumbMaxX;  
            setCheckedDelayed(true);  
  
        }  
        thumbX = animX;  
        invalidate();  
    }  
  
    private void setCheckedDelayed(final boolean checked) {  
        postDelayed(new CheckRunnable(this, checked), 10);  
    }  
  
    /**
     * Each frame is a new MSG_ANIMATE message that carries the runnable and is sent to handler
     * after FRAME_DELAY_MS.
     */
    public void postAnimationFrame(Runnable runnable) {  
        Message msg = new Message();  
        msg.what = MSG_ANIMATE;  
        msg.obj = runnable;  
        handler.sendMessageDelayed(msg, FRAME_DELAY_MS);  
    }  
  
    @Override  
    public boolean isChecked() {  
        return checked;  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        // The whole drawing goes into a layer at the current alpha, so a disabled switch is drawn
        // at one third opacity.
        canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);  
  
        canvas.drawBitmap(trackBitmap, 0, 0, paint);  
        canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);  
        canvas.restore();  
  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The size is fixed to the track bitmap, 82 by 50 px, whatever the parent's measure specs.
        setMeasuredDimension((int) trackBitmapWidth, (int) trackBitmapHeight);  
    }  
  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        final int action = event.getAction();  
        final float x = event.getX();  
        final float y = event.getY();  
  
        float dx = Math.abs(x - downX);  
        float dy = Math.abs(y - downY);  
  
        switch (action) {  
        case MotionEvent.ACTION_DOWN:  
            ViewParent parent = getParent();  
            if (null != parent) {  
                parent.requestDisallowInterceptTouchEvent(true);  
            }  
            downX = x;  
            downY = y;  
  
            thumbBitmap = pressedThumbBitmap;  
            // A drag starts from the resting position of the committed state, not from thumbX
            // partway through an animation.
            thumbXOnDown = (checked ? thumbMaxX : thumbMinX);  
            break;  
        case MotionEvent.ACTION_UP:  
            thumbBitmap = normalThumbBitmap;  
  
            float time = event.getEventTime() - event.getDownTime();  
            // A tap needs movement under touchSlop on both axes and a duration under pressTimeout;
            // any other release counts as a drag and animates to dragChecked.
            if (dy < touchSlop && dx < touchSlop && time < pressTimeout) {  
                if (clickRunnable == null) {  
                    clickRunnable = new ClickRunnable(this);  
                }  
                // The click is posted so it runs after this event; if posting fails, it runs
                // directly.
                if (!post(clickRunnable)) {  
                    performClick();  
                }  
            } else {  
                animateTo(dragChecked);  
            }  
            break;  
        case MotionEvent.ACTION_MOVE:  
            time = event.getEventTime() - event.getDownTime();  
            // The thumb follows the finger's horizontal offset from the down point, clamped to the
            // track.
            thumbX = thumbXOnDown + event.getX() - downX;  
  
            if (thumbX >= thumbMaxX) {  
                thumbX = thumbMaxX;  
            }  
            if (thumbX <= thumbMinX) {  
                thumbX = thumbMinX;  
            }  
  
            // Past the midpoint offset 82 / 2 - 50 / 2 = 16 px the drag counts as checked: thumbX
            // 20 gives true and 10 gives false.
            dragChecked = thumbX > (trackBitmapWidth / 2 - thumbWidth / 2);  
        default:  
            break;  
        }  
        invalidate();  
        return isEnabled();  
    }  
  
    @Override  
    public boolean performClick() {  
        // A click animates toward the opposite state; the state itself changes only when the
        // animation ends.
        animateTo(!checked);  
        return true;  
    }  
  
    @Override  
    public void setChecked(boolean checked) {  
  
        // Setting the current value again does nothing, so no listener fires.
        if (this.checked != checked) {  
            this.checked = checked;  
            thumbX = (checked ? thumbMaxX : thumbMinX);  
            trackBitmap = checked ? greenTrackBitmap : whiteTrackBitmap;  
  
            invalidate();  
  
            // If a listener calls setChecked during notification, that inner call updates the
            // state and drawing but skips the listeners.
            if (!toggling) {  
                toggling = true;  
                if (checkedChangeListener != null) {  
                    checkedChangeListener.onCheckedChanged(this, this.checked);  
                }  
  
                if (widgetCheckedListener != null) {  
                    widgetCheckedListener.onCheckedChanged(this, this.checked);  
                }  
  
                toggling = false;  
            }  
        }  
    }  
  
    @Override  
    public void setEnabled(boolean enabled) {  
        alpha = (enabled ? 255 : 255 / 3);  
        super.setEnabled(enabled);  
    }  
  
    @Override  
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {  
        checkedChangeListener = listener;  
    }  
  
    @Override  
    public void toggle() {  
        setChecked(!checked);  
    }  
  
}
