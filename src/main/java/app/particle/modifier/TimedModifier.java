/*
 * Updates a particle from the time value ms passed in.
 */
package app.particle.modifier;

import app.particle.system.Particle;

public interface TimedModifier {
    void apply(Particle p, long ms);
}
