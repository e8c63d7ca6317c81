// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable): the real library needs
// its native decoder, which cannot be loaded on a JVM. The app (RewardActivity) only finds this
// view in its layout and sets a GifDrawable as its background, which a plain ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
