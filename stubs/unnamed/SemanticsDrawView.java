// Stand-in for Flutter's FlutterView as PreDrawListener holds back its first draw.
package unnamed;

import android.content.Context;
import android.view.View;

public class SemanticsDrawView extends View {
    public SemanticsDrawView(Context context) {
        super(context);
    }
}
