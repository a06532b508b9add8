package core.effects.particle.engine;

import android.os.Handler;
import android.os.SystemClock;

import lib.framework.base.thread.MainHandler;

/**
 * The particle effect's clock: a run of ROUNDS rounds of ROUND_TIME ms, one frame every 16 ms;
 * each frame tells the callback the time within the round and the round, the end tells onEnd.
 * ReverseCircularParticlesView draws from it.
 */
public class ParticleManager {
    public static final long ROUND_TIME = 800;
    public static final int ROUNDS = 3;
    private static final ParticleManager INSTANCE = new ParticleManager();

    public Callback callback;
    public Handler handler;
    public long startTime;
    /**
     * volatile so threads other than the handler's see the current value.
     */
    public volatile boolean running;
    public long animTime;
    public int round;

    public interface Callback {
        void onEnd();

        void onUpdate(long animTime, int round);
    }

    public static ParticleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a run afresh (a running one stops); the callback is told on the handler's thread
     * (null: the main thread).
     */
    public void start(Callback callback, Handler handler) {
        // Removes the earlier run's pending frame, so two frame loops never run at once.
        if (this.handler != null) {
            this.handler.removeCallbacks(frame);
        }
        this.callback = callback;
        this.handler = handler != null ? handler : MainHandler.handler;
        startTime = SystemClock.uptimeMillis();
        running = true;
        this.handler.post(frame);
    }

    /**
     * Ends the run, if the callback is the one it tells, and lets go of the callback.
     */
    public void stop(Callback callback) {
        // A stale callback can't stop a newer run.
        if (this.callback == callback && handler != null) {
            handler.removeCallbacks(frame);
            running = false;
            this.callback = null;
        }
    }

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // 1900 ms elapsed is round 2 at 300 ms, and from 2400 ms (3 x 800) the run has ended.
            round = (int) (elapsed / ROUND_TIME);
            animTime = elapsed % ROUND_TIME;
            // Checked on a frame, so onEnd can come up to one frame late, and no update is sent
            // for round 3.
            if (round >= ROUNDS) {
                running = false;
                callback.onEnd();
                return;
            }
            callback.onUpdate(animTime, round);
            // About 60 frames a second. Frames are placed by elapsed time, so a late frame skips
            // ahead rather than slowing the run.
            handler.postDelayed(this, 16);
        }
    };
}
