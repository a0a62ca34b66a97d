// Stand-in for the jcvideoplayer library (its player engine is not served here): the
// platform VideoView plays a local video when the start button is pressed.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Only a title, the video and a start button exist here; the library's standard player also has a
 * progress bar, time labels, a thumbnail and a full-screen button.
 */
public class JCVideoPlayerStandard extends FrameLayout {
    private static final List<WeakReference<JCVideoPlayerStandard>> PLAYERS = new ArrayList<>();

    public final ImageView startButton;
    private final VideoView videoView;
    private final TextView titleView;
    private String url;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setVisibility(VISIBLE);
            }
        });

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int pad = dp(8);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // A white play triangle on a dark circle.
        int size = dp(64);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0x99000000);
        Path triangle = new Path();
        triangle.moveTo(0, 0);
        triangle.lineTo(1, 0.5f);
        triangle.lineTo(0, 1);
        triangle.close();
        ShapeDrawable play = new ShapeDrawable(new PathShape(triangle, 1, 1));
        play.getPaint().setColor(Color.WHITE);
        startButton = new ImageView(context);
        startButton.setBackground(circle);
        startButton.setImageDrawable(play);
        startButton.setScaleType(ImageView.ScaleType.FIT_XY);
        startButton.setPadding(size * 3 / 8, size / 4, size / 4, size / 4);
        startButton.setContentDescription("Play");
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null) return;
                startButton.setVisibility(GONE);
                videoView.setVideoPath(url);
                videoView.start();
            }
        });
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        PLAYERS.add(new WeakReference<>(this));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the video path to play on the next start press; objects[0], when given, is shown as
     * the title. Returns false, changing nothing, for a null or empty path.
     */
    public boolean setUp(String url, Object... objects) {
        if (url == null || url.isEmpty()) return false;
        this.url = url;
        Object title = objects != null && objects.length > 0 ? objects[0] : null;
        titleView.setText(title == null ? "" : title.toString());
        return true;
    }

    /** Stops every player still alive and shows its start button again. */
    public static void releaseAllVideos() {
        for (Iterator<WeakReference<JCVideoPlayerStandard>> it = PLAYERS.iterator(); it.hasNext();) {
            JCVideoPlayerStandard player = it.next().get();
            if (player == null) {
                it.remove();
            } else {
                player.videoView.stopPlayback();
                player.startButton.setVisibility(VISIBLE);
            }
        }
    }
}
