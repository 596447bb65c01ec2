/*
 * Runnable that acts on a SearchView according to an action code. Code 0 calls
 * SearchViewMembers.updateFocusedState, and any other code clears the suggestions adapter's cursor
 * when SearchViewMembers.isSuggestionsAdapter accepts that adapter.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

public final class SearchViewTask implements Runnable {
    public final int action;
    public final SearchView searchView;

    public SearchViewTask(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        SearchView searchView = this.searchView;
        switch (this.action) {
            case 0:
                SearchViewMembers.updateFocusedState(searchView);
                return;
            default:
                CursorAdapter adapter = searchView.getSuggestionsAdapter();
                if (SearchViewMembers.isSuggestionsAdapter(adapter)) {
                    // CursorAdapter.changeCursor(null) closes the old cursor and leaves the
                    // adapter empty.
                    adapter.changeCursor(null);
                }
                return;
        }
    }
}
