/*
 * Shows a banner whose layout depends on a pro state read from CSCloudPresenter, where 0, 1 and 2
 * each pick their own layout. setUIController stores the controller and triggers the first
 * inflation. inflateStateView inflates the layout, wires its click handler, starts the icon and
 * star animators, and wraps the background in RoundedBgDrawable, which clips it to rounded
 * corners. refreshState rebuilds the banner only when the state has changed, calling clearAnim
 * first to drop the old child and cancel its animators. Clicks either show a popup from
 * CSUpgradeController, which is handed to OnUpgradeClickedListener, or open the sign page.
 */
package com.calvotro.clover_cloud.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;
import com.calvotro.clover_cloud.presenter.CSUpgradeController;
import com.calvotro.clover_cloud.ui.CSCloudHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CSProHintView extends LinearLayout {
    private OnUpgradeClickedListener upgradeClickListener;
    private UIController uiController;
    /**
     * State of the layout currently shown; refreshState compares it against a fresh read, and
     * RoundedBgDrawable gets it to choose its background.
     */
    int currentState = 0;
    /**
     * The single child added by inflateStateView; it is replaced on every inflation.
     */
    View currentView;
    /**
     * Kept so clearAnim can cancel the state-0 icon animation; it is only assigned when state 0 is
     * inflated.
     */
    Animator iconAnimator;
    List<Animator> starAnimators;

    public CSProHintView(Context context) {
        super(context);
    }

    public CSProHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSProHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with a null root, so the size comes from the params built at the end: state 0 uses
     * a fixed 130dp height, and states 1 and 2 wrap their content. removeAllViews runs before
     * addView, so at most one state layout is attached at a time.
     */
    private void inflateStateView() {
        currentState = getCurrentSate();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        switch (currentState) {
            case 0:
                currentView = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_upgrade_before, null);
                height = CSCloudHelper.dp2px(130);
                setupBeforeView(currentView);
                break;
            case 1:
                currentView = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_upgrade_done_unbind, null);

                setupLocalHint(currentView);
                break;
            case 2:
                currentView = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_upgrade_done_bound, null);
                setupBoundClick(currentView);
                break;
        }
        // Runs after the state-specific setup and relies on currentState already being set by the
        // read above, because RoundedBgDrawable picks its image from that value.
        setupBackgroundAndStars(currentView);
        removeAllViews();
        addView(currentView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * State 2: tapping anywhere on the bound banner opens the upgrade popup.
     */
    private void setupBoundClick(@NonNull View currentView) {
        CSCloudHelper.setOnClickListenerWithoutDuplicate(currentView, v -> {
            showUpgradeWindow(v);
        });
    }

    /**
     * State 1: sets the hint text from a string resource, and a tap opens the sign page instead of
     * a popup.
     */
    private void setupLocalHint(@NonNull View currentView) {
        TextView tvSub = currentView.findViewById(R.id.text_hint);
        tvSub.setText(getContext().getString(R.string.cs_pro_local_hint));
        CSCloudHelper.setOnClickListenerWithoutDuplicate(currentView, v -> {
            openSignPage(v);
        });
    }

    /**
     * Casts the application context to Application, which the presenter call requires.
     */
    private int getCurrentSate() {
        return CSCloudPresenter.getCurrentProSate((Application) getContext().getApplicationContext());
    }

    private void openSignPage(View view) {
        CSUpgradeController.INSTANCE.openSignPage(getContext());
    }

    /**
     * State 0 click path. It casts getContext() to Activity, so this view must be created with an
     * Activity context, otherwise a ClassCastException is thrown here. The listener is optional
     * and receives the window the controller returned.
     */
    private void showUpgradeWindowBefore(View view) {
        PopupWindow popupWindow = CSUpgradeController.INSTANCE.showUpgradeWindow((Activity) getContext(), view);
        if (upgradeClickListener != null) {
            upgradeClickListener.onUpgradeClicked(popupWindow);
        }
    }

    /**
     * State 2 click path; it behaves the same as the state-0 path and has the same
     * Activity-context requirement.
     */
    private void showUpgradeWindow(View view) {
        PopupWindow popupWindow = CSUpgradeController.INSTANCE.showUpgradeWindow((Activity) getContext(), view);
        if (upgradeClickListener != null) {
            upgradeClickListener.onUpgradeClicked(popupWindow);
        }
    }

    /**
     * Without a UIController, the title image, icon and subtitle keep whatever the layout XML
     * defines. A new icon animator is loaded and started on every state-0 inflation.
     */
    private void setupBeforeView(@NonNull View currentView) {
        TextView button = currentView.findViewById(R.id.button_share);
        ImageView icon = currentView.findViewById(R.id.image_icon);
        ImageView image = currentView.findViewById(R.id.image_title);
        TextView tvSub = currentView.findViewById(R.id.text_hint);
        if (uiController != null) {
            image.setImageDrawable(uiController.getBeforeTitleDrawable(getContext()));
            icon.setImageDrawable(uiController.getIconDrawable(getContext()));
            tvSub.setText(uiController.getBeforeSubTitle(getContext()));
        }

        iconAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.cs_anim_upgrade_icon);
        iconAnimator.setTarget(icon);
        iconAnimator.start();

        CSCloudHelper.setOnClickListenerWithoutDuplicate(currentView, v -> {
            showUpgradeWindowBefore(v);
        });
    }

    /**
     * The rounded background is only installed when a UIController is set, even for states 1 and
     * 2, which ignore the controller's drawable.
     */
    private void setupBackgroundAndStars(@NonNull View currentView) {
        backgroundView = currentView.findViewById(R.id.background);
        if (uiController != null) {
            Drawable drawable = uiController.getBackgroundDrawable(getContext());
            backgroundView.setBackground(new RoundedBgDrawable(getContext(), currentState, drawable));
        }
        View view = currentView;
        // A fresh list replaces the old one, so clearAnim has to run before re-inflation or
        // earlier star animators can no longer be cancelled through this field.
        starAnimators = new ArrayList<>();
        Random random = new Random();
        // Looks up ids named star1 to star3 by resource name, so a layout may hold any of them;
        // getIdentifier returns 0 for a missing name, findViewById then yields null, and that star
        // is skipped.
        for (int i = 1; i <= 3; i++) {
            ImageView imageView = view
                    .findViewById(getResources()
                            .getIdentifier("star" + i, "id", getContext().getPackageName()));
            if (imageView != null) {
                AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater
                        .loadAnimator(getContext(), R.animator.cs_animator_star);
                animatorSet.setTarget(imageView);
                // Gives each star a start delay of 0 to 999 ms, so the stars do not twinkle in
                // sync.
                animatorSet.setStartDelay(random.nextInt(1000));
                animatorSet.start();
                starAnimators.add(animatorSet);
            }
        }
    }

    private ImageView backgroundView;

    /**
     * Detaches the current layout, cancels every star animator and the icon animator, and releases
     * the background view's image. refreshState calls it before rebuilding, and a host can call it
     * when the banner goes away.
     */
    public void clearAnim() {
        removeAllViews();

        if (starAnimators != null) {
            for (Animator a : starAnimators) {
                a.cancel();
            }
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        if (backgroundView != null) {
            backgroundView.setImageBitmap(null);
            backgroundView = null;
        }
    }

    public UIController getUIController() {
        return uiController;
    }

    /**
     * Clips a drawable to an 8dp rounded rectangle. onBoundsChange renders the drawable once into
     * an offscreen bitmap of the bounds' size. draw then paints a white rounded rect into a saved
     * layer and composites that bitmap with SRC_IN, so only pixels inside the rect survive.
     */
    public static class RoundedBgDrawable extends Drawable {
        private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        protected final RectF drawRect = new RectF();
        Drawable drawable;
        Bitmap maskBitmap;
        protected final Paint paint;
        Rect bounds;
        protected final float cornerRadius = CSCloudHelper.dp2px(8);
        protected final int inset = 0;
        int state;

        public RoundedBgDrawable(Context mContext, int state, Drawable drawable) {
            this.state = state;
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // States 0 and any unknown value use the supplied drawable. States 1 and 2 ignore it
            // and load fixed resources instead.
            switch (state) {
                case 0:
                    this.drawable = drawable;
                    break;
                case 1:
                    this.drawable = mContext.getResources().getDrawable(R.drawable.cs_bg_pro_banner_unbind);
                    break;
                case 2:
                    this.drawable = mContext.getResources().getDrawable(R.drawable.shape_after_bound_pro_banner_bg);
                    break;
                default:
                    this.drawable = drawable;
            }
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            Log.d("ProHintView", "onBoundsChange: " + bounds);
            drawRect.set(inset, inset, bounds.width() - inset, bounds.height() - inset);
            drawable.setBounds(bounds);
            this.bounds = bounds;
            maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskBitmap);
            drawContent(canvas, paint);
        }

        /**
         * The paint argument is unused; the drawable draws with its own paint.
         */
        private void drawContent(Canvas canvas, Paint paint) {
            drawable.draw(canvas);
        }


        @Override
        public void draw(Canvas canvas) {
            // The saved layer isolates the compositing, so SRC_IN only sees the rounded rect drawn
            // just below and not whatever the canvas already held.
            int sc = canvas.saveLayer(0, 0, bounds.width(),
                    bounds.height(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            // The xfermode is cleared again so the next draw's rounded rect paints normally; left
            // as SRC_IN, that rect would show nothing on an empty layer.
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        }


        @Override
        public void setAlpha(int i) {
            // This paint draws both the rect and the bitmap, so alpha and the color filter affect
            // the whole clipped result.
            paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Rebuilds only when the presenter's state differs from the stored one. Because currentState
     * starts at 0, a first call while the state is 0 inflates nothing; setUIController does that
     * instead.
     */
    public void refreshState() {
        int currentSate = getCurrentSate();
        if (this.currentState != currentSate) {
            clearAnim();
            inflateStateView();
            this.currentState = currentSate;
        }
    }

    public void setOnUpgradeClickListener(OnUpgradeClickedListener listener) {
        this.upgradeClickListener = listener;
    }

    /**
     * Re-inflates on every call and returns this for chaining; the controller must be set before
     * inflation to take effect in that pass.
     */
    public CSProHintView setUIController(UIController uiController) {
        this.uiController = uiController;
        inflateStateView();
        return this;
    }

    /**
     * Supplies the state-0 title, icon and subtitle, plus the background used for state 0.
     */
    public interface UIController {
        Drawable getBackgroundDrawable(Context context);

        Drawable getIconDrawable(Context context);

        Drawable getBeforeTitleDrawable(Context context);

        String getBeforeSubTitle(Context context);
    }

    /**
     * Receives the popup shown by either upgrade click path.
     */
    public interface OnUpgradeClickedListener {
        void onUpgradeClicked(PopupWindow upgradeWindow);
    }
}
