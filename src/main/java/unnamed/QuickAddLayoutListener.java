/*
 * Keeps the quick-add card and its text input sized to the part of the window still visible, which
 * shrinks when the soft keyboard opens. On each global layout pass it reads the visible display
 * frame and derives four values: the card width, the card top margin, and the input's minimum and
 * maximum heights. These depend on the visible height, on whether photos are attached and on
 * whether info-note mode is on, and they are written back only when they differ. The activity must
 * have backdropView, cardView and inputEdt set before layout passes arrive, or the listener
 * throws.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

// Re-positions the quick-add card and resizes the input whenever the visible window area changes.
public final class QuickAddLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Any view in the window; it is used only to ask for the window's visible frame.
     */
    public final View rootView;
    public final WidgetQuickAddActivity activity;

    public QuickAddLayoutListener(View rootView, WidgetQuickAddActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        // The visible frame leaves out areas covered by system bars and the soft keyboard, so its
        // height drops while the user types.
        this.rootView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        // A frame with no height leaves nothing to size against, so the pass is skipped.
        if (visibleHeight <= 0) return;

        WidgetQuickAddActivity activity = this.activity;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int reducedWidth = screenWidth - activity.dpToPx(32.0f);
        int cardMaxWidth = activity.dpToPx(530.0f);
        // Card width is the screen width minus 32dp, capped at 530dp; with dpToPx giving 1px per
        // dp, a 411px-wide screen gives min(379, 530) = 379.
        int finalWidth = Math.min(reducedWidth, cardMaxWidth);

        boolean isEmptyPhotos = activity.photos.isEmpty();
        int topMargin = 0;

        // Three tiers by visible height. At least 360dp with no photos leaves a 28dp gap under the
        // frame top, at least 320dp leaves 12dp, and anything less leaves 4dp. The backdrop's top
        // padding is subtracted and each tier has its own floor. With rect.top 80, padding 80,
        // 28dp as 56px and 24dp as 48px, the first tier gives max(80 + 56 - 80, 48) = 56.
        if (visibleHeight >= activity.dpToPx(360.0f) && isEmptyPhotos) {
            int topBound = rect.top + activity.dpToPx(28.0f);
            View backdrop = activity.backdropView;
            int backdropPadTop;
            if (backdrop != null) {
                backdropPadTop = backdrop.getPaddingTop();
            } else {
                ColorMath.throwNotInitialized("backdropView");
                throw null;
            }
            topMargin = Math.max(topBound - backdropPadTop, activity.dpToPx(24.0f));
        } else if (visibleHeight >= activity.dpToPx(320.0f)) {
            int topBound = rect.top + activity.dpToPx(12.0f);
            View backdrop = activity.backdropView;
            int backdropPadTop;
            if (backdrop != null) {
                backdropPadTop = backdrop.getPaddingTop();
            } else {
                ColorMath.throwNotInitialized("backdropView");
                throw null;
            }
            topMargin = Math.max(topBound - backdropPadTop, activity.dpToPx(10.0f));
        } else {
            int topBound = rect.top + activity.dpToPx(4.0f);
            View backdrop = activity.backdropView;
            int backdropPadTop;
            if (backdrop != null) {
                backdropPadTop = backdrop.getPaddingTop();
            } else {
                ColorMath.throwNotInitialized("backdropView");
                throw null;
            }
            topMargin = Math.max(topBound - backdropPadTop, activity.dpToPx(4.0f));
        }

        int finalMinHeight;
        // Info-note mode uses a fixed short input. Otherwise the minimum is the visible height
        // less a clearance (210dp with photos, 148dp without), clamped to 44..128dp. At 1px per dp
        // with no photos, a 600px frame gives min(128, 452) = 128 and a 180px frame gives max(44,
        // 32) = 44.
        if (activity.infoNoteMode) {
            finalMinHeight = activity.dpToPx(38.0f);
        } else {
            int keyboardClearance = activity.dpToPx(!isEmptyPhotos ? 210.0f : 148.0f);
            int targetMin = visibleHeight - keyboardClearance;
            int boundedMin = Math.max(activity.dpToPx(44.0f), targetMin);
            int maxMinHeight = activity.dpToPx(128.0f);
            finalMinHeight = Math.min(maxMinHeight, boundedMin);
        }

        int finalMaxHeight;
        if (activity.infoNoteMode) {
            float infoMaxDp = !isEmptyPhotos ? 60.0f : 72.0f;
            finalMaxHeight = activity.dpToPx(infoMaxDp);
        } else {
            // The maximum is the visible height minus 180dp or 118dp, never below the minimum plus
            // 16dp; continuing the 600px example, max(144, 482) = 482.
            int itemHeight = activity.dpToPx(!isEmptyPhotos ? 180.0f : 118.0f);
            int remainingSpace = visibleHeight - itemHeight;
            int minHeightPadding = activity.dpToPx(16.0f);
            int boundedSpace = finalMinHeight + minHeightPadding;
            finalMaxHeight = Math.max(boundedSpace, remainingSpace);
        }

        View cardView = activity.cardView;
        View viewCard;
        if (cardView != null) {
            viewCard = cardView;
        } else {
            ColorMath.throwNotInitialized("cardView");
            throw null;
        }

        ViewGroup.LayoutParams layoutParams = viewCard.getLayoutParams();
        // Throws NullPointerException if the card has no layout params yet; the cast below also
        // needs the card's parent to have given it FrameLayout params.
        layoutParams.getClass();
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) layoutParams;

        boolean isCurrentTopMarginCorrect = flParams.topMargin == topMargin;
        boolean isCurrentWidthCorrect = flParams.width == finalWidth;

        // Writing only on change matters: setLayoutParams requests a new layout, which fires this
        // listener again, and the equality check ends that cycle.
        if (!isCurrentTopMarginCorrect || !isCurrentWidthCorrect) {
            flParams.width = finalWidth;
            flParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            flParams.topMargin = topMargin;

            View card1 = activity.cardView;
            if (card1 != null) {
                card1.setLayoutParams(flParams);
            } else {
                ColorMath.throwNotInitialized("cardView");
                throw null;
            }
        }

        TextView edt = activity.inputEdt;
        if (edt != null) {
            int currentMin = edt.getMinHeight();
            boolean isMinHeightCorrect = currentMin == finalMinHeight;

            TextView edt2 = activity.inputEdt;
            if (edt2 != null) {
                int currentMax = edt2.getMaxHeight();
                boolean isMaxHeightCorrect = currentMax == finalMaxHeight;

                // The same guard applies to the input heights, so an unchanged pass leaves the
                // text view alone.
                if (!isMinHeightCorrect || !isMaxHeightCorrect) {
                    TextView edt3 = activity.inputEdt;
                    if (edt3 != null) {
                        edt3.setMinHeight(finalMinHeight);
                        TextView edt4 = activity.inputEdt;
                        if (edt4 != null) {
                            edt4.setMaxHeight(finalMaxHeight);
                        } else {
                            ColorMath.throwNotInitialized("inputEdt");
                            throw null;
                        }
                    } else {
                        ColorMath.throwNotInitialized("inputEdt");
                        throw null;
                    }
                }
            } else {
                ColorMath.throwNotInitialized("inputEdt");
                throw null;
            }
        } else {
            ColorMath.throwNotInitialized("inputEdt");
            throw null;
        }
    }
}
