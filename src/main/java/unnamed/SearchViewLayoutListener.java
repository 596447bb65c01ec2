/*
 * Layout listener that keeps a SearchView's suggestion dropdown aligned with its anchor view. On
 * every layout change it recomputes the dropdown's offset and width from the anchor width, the
 * search plate's left padding, the dropdown background padding and, when the view is iconified by
 * default, an icon offset.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final SearchView searchView;

    public SearchViewLayoutListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SearchView searchView = this.searchView;
        AutoCompleteTextView autoCompleteTextView = SearchViewMembers.searchSrcTextView(searchView);
        View dropDownAnchor = SearchViewMembers.dropDownAnchor(searchView);
        // Anchor widths of 0 or 1 skip the whole adjustment.
        if (dropDownAnchor.getWidth() > 1) {
            Resources resources = this.searchView.getContext().getResources();
            int anchorPadding = SearchViewMembers.searchPlate(this.searchView).getPaddingLeft();
            Rect rect = new Rect();
            int iconOffset = 0;
            int layoutDirection = this.searchView.getLayoutDirection();
            int isRtl = 1;
            if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                isRtl = 0;
            }
            if (this.searchView.isIconfiedByDefault()) {
                int iconWidth = resources.getDimensionPixelSize(2131099689);
                iconOffset = resources.getDimensionPixelSize(2131099690) + iconWidth;
            }
            autoCompleteTextView.getDropDownBackground().getPadding(rect);
            int dropDownLeft = rect.left;
            // Right-to-left layouts only cancel the background's left padding; left-to-right
            // layouts shift by the plate padding minus the background left padding and the icon
            // offset.
            autoCompleteTextView.setDropDownHorizontalOffset(isRtl != 0 ? -dropDownLeft : anchorPadding - (dropDownLeft + iconOffset));
            // Example: anchor 300, background padding 8 on each side, no icon and plate padding 16
            // give a width of 300+8+8+0-16 = 300.
            autoCompleteTextView.setDropDownWidth(dropDownAnchor.getWidth() + rect.left + rect.right + iconOffset - anchorPadding);
        }
    }
}
