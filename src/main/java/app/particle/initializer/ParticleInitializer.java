/*
 * Writes randomized starting values into a particle using the supplied Random.
 */
package app.particle.initializer;

import app.particle.system.Particle;

import java.util.Random;

public interface ParticleInitializer {
	void apply(Particle p, Random r);
}
