/*
 * Scales a particle over a time window. Before startTime the scale is startValue and after endTime
 * it is endValue. Because the constructor always installs a LinearInterpolator, in between the
 * scale moves in direct proportion to elapsed time.
 */
package app.particle.modifier;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.particle.system.Particle;

public class ScaleAnimation2 implements TimedModifier {
    public float startValue;
    public float endValue;
    public long startTime;
    public long endTime;

    public Interpolator interpolator;

    public long duration;
    public float delta;

    public ScaleAnimation2(float startValue, float endValue, long startTime, long endTime) {
        Interpolator interpolator = new LinearInterpolator();

        this.startValue = startValue;
        this.endValue = endValue;

        this.startTime = startTime;
        this.endTime = endTime;

        this.duration = endTime - startTime;
        this.delta = endValue - startValue;

        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle p, long ms) {
        if (ms < this.startTime) {
            p.scale = this.startValue;
        } else if (ms > this.endTime) {
            p.scale = this.endValue;
        } else {
            // duration is a long, so the 1.0f factor makes the division fractional. For 1 to 2
            // over 0–400, ms 100 gives fraction 0.25 and scale 1.25.
            double normalizedTime = (ms - this.startTime) * 1.0f / this.duration;
            float a = this.interpolator.getInterpolation((float) normalizedTime);

            p.scale = (this.startValue + this.delta * a);
        }
    }
}
