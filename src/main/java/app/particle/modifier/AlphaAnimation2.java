/*
 * Fades a particle's integer alpha over a time window. Before startTime it holds startValue and
 * after endTime it holds endValue; in between, the interpolator shapes the elapsed fraction.
 */
package app.particle.modifier;

import android.view.animation.Interpolator;

import app.particle.system.Particle;

public class AlphaAnimation2 implements TimedModifier {
    public int startValue;
    public int endValue;
    public long startTime;
    public long endTime;

    public Interpolator interpolator;

    public float duration;
    public float delta;

    public AlphaAnimation2(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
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
            p.alpha = this.startValue;
        } else if (ms > this.endTime) {
            p.alpha = this.endValue;
        } else {
            float normalizedTime = (ms - this.startTime) * 1.0f / this.duration;
            float a = this.interpolator.getInterpolation(normalizedTime);

            // Example: 255 to 0 over 1000–2000 with a linear interpolator gives fraction 0.5 at ms
            // 1500, and the int cast cuts 127.5 to 127.
            p.alpha = (int) (this.startValue + this.delta * a);
        }
    }
}
