/*
 * Draws a draggable button over the host activity's decor view and docks it to the left or right
 * screen edge. The Activity constructor sizes the button at a tenth of the screen side; initView
 * inflates the layout and builds a three-second idle timer; addToWindow attaches the view and
 * starts that timer. onTouchEvent drags the view, reports a short tap to the stored click
 * listener, snaps the view to an edge with slideTo on release, and shows a dialog on the first
 * move of a drag. Releasing in the bottom tenth of the screen calls YLManager's hideFloat and
 * shows ShakeItDialog. When the idle timer finishes, it slides the button half off the side
 * recorded in leftSide.
 */
package com.pridevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.activity.PersonalCenterActivity;
import com.pridevio.sdk.utils.MappingDerUtil;

public class FloatButtonView extends RelativeLayout {
    public Activity activity;
    public Context context;
    /**
     * Screen position of the press, compared with the release point to tell a tap from a drag.
     */
    public int downRawX;
    public int downRawY;
    public int buttonSize;
    public int screenWidth;
    public int screenHeight;
    public View.OnClickListener clickListener;
    /**
     * Touch point inside the view at press time. It is subtracted from the finger's screen
     * position so the same spot of the view stays under the finger while dragging.
     */
    public float grabOffsetX;
    public float grabOffsetY;
    public int touchSlop = 20;
    public ViewGroup parentView;
    /**
     * Guards addToWindow and removeFromWindow so the view is added to or removed from the decor
     * view only once per change; addView on a view that already has a parent throws.
     */
    public boolean attached = false;
    public ImageView iconView;
    public CountDownTimer countDownTimer;
    public Point screenSize;
    public final long countdownMillis = 3000;
    public final long tickIntervalMillis = 500;
    /**
     * Step counter for the animateToEdge bounce chain. -1 means no chain is running, and it is
     * reset to -1 after step 5.
     */
    public int animStep = -1;
    /**
     * Left edge recorded by slideTo modes 3 and 4; animateToEdge bounces back towards it.
     */
    public int lastX = 0;
    public UserCenterDialog userCenterDialog;
    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    public int animDuration = 180;
    public CancellationDialog cancellationDialog;
    public ShakeItDialog shakeDialog;
    /**
     * True from the first move of a drag until the following release, so the cancellation dialog
     * is shown once per drag and dismissed on release.
     */
    public boolean dialogShowing = false;
    /**
     * Edge last docked to by mode 3 or 4; it picks which side the idle timer slides the button to.
     */
    public boolean leftSide = true;

    public FloatButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the real display size, system bars included, and takes 10% of the width in portrait or
     * of the height in landscape, so the button keeps one size in both orientations; a 1080x2340
     * screen gives 108 px. Only this constructor sets screenSize and calls initView, and the other
     * methods depend on both.
     */
    public FloatButtonView(Activity activity, Context context) {
        super(context);
        screenSize = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buttonSize = (int) (screenSize.y * 0.1);
        } else {
            buttonSize = (int) (screenSize.x * 0.1);
        }

        this.context = context;
        this.activity = activity;
        initView();
    }

    /**
     * Called on every move event. The dialogShowing flag lets only the first move of a drag show
     * the dialog, which is created once and then reused.
     */
    public final void showCommonDialog() {
        if (!dialogShowing) {
            dialogShowing = true;
            if (cancellationDialog == null) {
                cancellationDialog =
                        new CancellationDialog(activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog1"));
            }

            cancellationDialog.show();
        }
    }

    /**
     * Puts the top back at a quarter of the screen height, so the next addToWindow shows the
     * button where initView first placed it.
     */
    public void removeFromWindow() {
        if (attached) {
            parentView.removeView(this);
            attached = false;
            setY((float) (screenSize.y * 0.25));
        }
    }

    /**
     * Runs after screenSize is set. The first placement is a quarter of the way down the screen,
     * 585 px on a 2340 px tall screen.
     */
    public final void initView() {
        setY((float) (screenSize.y * 0.25));
        inflate(context, MappingDerUtil.getResource(activity, "layout", "xj_float_view_layout"), this);
        View floatLayout = this.findViewById(MappingDerUtil.getResource(activity, "id", "lin_float_view_layout"));
        this.iconView = this.findViewById(MappingDerUtil.getResource(activity, "id", "iv_game"));
        // Forces the inflated layout to the square button size, whatever the layout resource
        // declares.
        floatLayout.getLayoutParams().width = this.buttonSize;
        floatLayout.getLayoutParams().height = this.buttonSize;
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        parentView = (ViewGroup) activity.getWindow().getDecorView();
        // Being clickable makes super.onTouchEvent return true, so the view keeps receiving the
        // move and release events of a gesture.
        setClickable(true);
        measure(buttonSize, buttonSize);

        // The tick callback is empty; only onFinish matters, 3 s after the last start.
        countDownTimer = new CountDownTimer(countdownMillis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if(leftSide){
                    slideTo(5);
                }else {
                    slideTo(6);
                }
                setAlpha(0.5f);
            }
        };
    }

    /**
     * Starts the idle timer, so an untouched button slides half off the screen after 3 s.
     */
    public void addToWindow() {
        if (!attached) {
            parentView.addView(this);
            attached = true;
            countDownTimer.start();
            ImageLoader.load(context, iconView, YLManager.getInstance().packageDetailBean.getFloat_icon());
        }
    }

    /**
     * A center URL longer than one character opens PersonalCenterActivity, with template 2 in
     * portrait and 1 otherwise. Any other URL builds a new UserCenterDialog on every call.
     */
    public void openCenter() {
        if (YLManager.getInstance().getPackageDetailBean().getH5centerurl().length() > 1) {
            Intent intent = new Intent(this.activity, PersonalCenterActivity.class);
            int orientation = this.getResources().getConfiguration().orientation;
            intent.putExtra("template", orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 1);
            this.activity.startActivity(intent);
        } else {
            userCenterDialog = new UserCenterDialog(activity);
            userCenterDialog.show();
        }
    }

    public float rawX = 0;
    public float rawY = 0;

    /**
     * Example: a press 30 px right of and 40 px below the view's top-left corner, with the finger
     * now at 500,900, puts the view at 470,860.
     */
    public final void updatePosition() {
        setX(rawX - grabOffsetX);
        setY(rawY - grabOffsetY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                setMeasuredDimension(this.buttonSize, this.buttonSize);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before the switch so the click test, updatePosition and the docking checks all use
        // this event's finger position.
        rawX = event.getRawX();
        rawY = event.getRawY();

        requestLayout();
        // Every touch stops the idle timer. Only a release or cancel that snaps fully to an edge
        // starts it again.
        countDownTimer.cancel();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets inside the view, not screen coordinates.
                grabOffsetX = event.getX();
                grabOffsetY = event.getY();
                this.downRawX = (int) event.getRawX();
                this.downRawY = (int) event.getRawY();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upRawX = (int) event.getRawX();
                int upRawY = (int) event.getRawY();
                int bottom = getBottom();
                int top = getTop();
                int left = getLeft();
                int right = getRight();

                // A release (not a cancel) counts as a click only if the finger moved under
                // touchSlop (20 px) on both axes from the press point.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(rawX - downRawX) < touchSlop && Math.abs(rawY - downRawY) < touchSlop && (clickListener != null)) {
                    clickListener.onClick(this);
                }
                //根据松手位置停靠到屏幕左右边缘
                if (getX() < 0) {
                    // Half-hidden docks leave the timer stopped and leftSide unchanged.
                    slideTo(1);
                    setAlpha(0.5f);
                } else if (rawX > (screenWidth - 50)) {
                    slideTo(2);
                    setAlpha(0.5f);
                } else if (getX() < (screenWidth / 2)) {
                    slideTo(3);
                    setAlpha(1.0f);
                    countDownTimer.start();
                    leftSide = true;
                } else if (rawX >= (screenWidth / 2)) {
                    slideTo(4);
                    setAlpha(1.0f);
                    countDownTimer.start();
                    leftSide = false;
                } else {
                    setAlpha(1.0f);
                }

                requestLayout();

                // dialogShowing is only set by showCommonDialog, so cancellationDialog exists
                // whenever this branch runs.
                if (dialogShowing) {
                    dialogShowing = false;
                    //拖到屏幕底部时隐藏悬浮球
                    if (rawY > screenHeight * 0.9){
                        // On a 2340 px tall screen this needs the finger below 2106 px. The shake
                        // dialog is made once and reused, so its shakeEnabled choice lasts as long
                        // as this view.
                        YLManager.getInstance().hideFloat();

                        if (shakeDialog == null) {
                            shakeDialog =
                                    new ShakeItDialog(activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));
                        }
                        shakeDialog.show();
                    }
                    cancellationDialog.dismiss();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                updatePosition();
                requestLayout();

                showCommonDialog();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the listener instead of passing it to View, so View's own click handling never calls
     * it and only the slop test on release does.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * 移动悬浮球：
     * 1、2 贴左/右边缘并隐去一半
     * 3、4 贴左/右边缘
     * 5、6 以动画贴左/右边缘并隐去一半
     *
     * @param mode 停靠方式
     */
    public final void slideTo(int mode) {
        // With a 108 px button, mode 1 sets x to -54 and mode 2 sets x to the display width minus
        // 54. Modes 3 and 4 also record the old x in lastX and reset animDuration to 180 for
        // animateToEdge. Modes 5 and 6 animate translationX over 500 ms instead of setting it at
        // once, and any other value does nothing.
        if (mode == 1) {
            setX((float) (-buttonSize * 0.5));
        } else if (mode == 2) {
            setX((float) (activity.getWindowManager().getDefaultDisplay().getWidth() - (buttonSize * 0.5)));
        } else if (mode == 3) {
            lastX = (int) getX();
            animDuration = 180;

            setX(0);
        } else if (mode == 4) {
            lastX = (int) getX();
            animDuration = 180;
            setX(activity.getWindowManager().getDefaultDisplay().getWidth() - buttonSize);
        } else if (mode == 5) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", (float) (-buttonSize * 0.5));
            animator.setDuration(500).start();
        } else if (mode == 6) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX",
                    (float) (this.activity.getWindowManager().getDefaultDisplay().getWidth() - (buttonSize * 0.5)));
            animator.setDuration(500).start();
        }

    }

    /**
     * Runs a chain of animations, each started from the previous one's onAnimationEnd. Steps 0, 2
     * and 4 move to the edge target and cut the duration by a quarter; steps 1 and 3 go back to
     * lastX. From 180 ms the steps last 135, 135, 101, 101 and 75 ms, and the sixth call finds
     * animStep at 5, resets it to -1 and stops.
     */
    public final void animateToEdge(final boolean toLeft) {
        int targetX = 0;
        if (toLeft) {
            if (getX() > 0) {
                // Each call pulls the bounce point towards the left edge while the view is right
                // of it: lastX 200 becomes 60, then 18.
                lastX = (int) (lastX * 0.3);
            }

            targetX = 0;
        } else {
            targetX = screenWidth - buttonSize;
            if (getX() < targetX) {
                // Each call moves the bounce point halfway to the right target: with a target of
                // 972, lastX 500 becomes 736.
                lastX = (int) (lastX + (targetX - lastX) * 0.5);
            }
        }

        // The start value 0 is replaced by setFloatValues below, so the animation runs from the
        // current translationX to the target.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0);
        this.animStep = this.animStep + 1;

        if (this.animStep % 2 == 0) {
            this.animDuration = this.animDuration * 3 / 4;
        } else {
            targetX = this.lastX;
        }

        if (this.animStep == 5) {
            this.animStep = -1;
        } else {
            animator.setFloatValues(targetX);
            animator.setDuration(this.animDuration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    FloatButtonView.this.animateToEdge(toLeft);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            animator.start();
        }
    }
}
