/*
 * Sets a particle's rotation to a random whole value in [min, max), or exactly min when the two
 * match. If max is below min, the bound passed to nextInt is negative and it throws.
 */
package app.particle.initializer;

import app.particle.system.Particle;

import java.util.Random;

public class RotationModifier implements ParticleInitializer {
	public int minValue;
	public int maxValue;

	public RotationModifier(int min, int max) {
		this.minValue = min;
		this.maxValue = max;
	}

	@Override
	public void apply(Particle p, Random r) {
		int currRotation;
		if (this.minValue != this.maxValue) {
			currRotation = r.nextInt(this.maxValue - this.minValue) + this.minValue;
		} else {
			currRotation = this.minValue;
		}
		p.rotation = currRotation;
	}
}
