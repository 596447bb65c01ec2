// Reaches the androidx.appcompat SearchView members that SearchViewTask and SearchViewLayoutListener called under
// R8's names (m(), p, r, x, and the SuggestionsAdapter type) and that appcompat 1.6.1 keeps package-private or
// private: updateFocusedState(), mSearchSrcTextView, mSearchPlate, mDropDownAnchor, class SuggestionsAdapter. They
// are read by reflection under their real names. (O and M are reached through the public getSuggestionsAdapter()
// and isIconfiedByDefault().)
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SearchViewMembers {
    private SearchViewMembers() {
    }

    public static void updateFocusedState(SearchView searchView) {
        try {
            Method method = SearchView.class.getDeclaredMethod("updateFocusedState");
            method.setAccessible(true);
            method.invoke(searchView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AutoCompleteTextView searchSrcTextView(SearchView searchView) {
        return (AutoCompleteTextView) field(searchView, "mSearchSrcTextView");
    }

    public static View searchPlate(SearchView searchView) {
        return (View) field(searchView, "mSearchPlate");
    }

    public static View dropDownAnchor(SearchView searchView) {
        return (View) field(searchView, "mDropDownAnchor");
    }

    public static boolean isSuggestionsAdapter(Object adapter) {
        return adapter != null && adapter.getClass().getName().equals("androidx.appcompat.widget.SuggestionsAdapter");
    }

    private static Object field(SearchView searchView, String name) {
        try {
            Field field = SearchView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(searchView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
