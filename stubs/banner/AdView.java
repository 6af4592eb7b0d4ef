// Stand-in for the Google Mobile Ads banner view: a plain placeholder, loads and shows no ad.
package banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import tm.app.worldClock.R;

/**
 * A banner-sized placeholder labelled "Ad" on a solid background.
 */
public final class AdView extends TextView {

    /** Height of a standard banner, in dp. */
    public static final int BANNER_HEIGHT_DP = 50;

    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
        setText(R.string.ad_placeholder);
        setGravity(Gravity.CENTER);
        setTextColor(Color.rgb(0x42, 0x42, 0x42));
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        int height = (int) (BANNER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Takes the placeholder off the screen; it is not used again. */
    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
