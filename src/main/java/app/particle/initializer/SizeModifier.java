/*
 * Sets only a particle's rotationSpeed, drawn uniformly from [min, max). Equal bounds give exactly
 * min, and reversed bounds land in (max, min].
 */
package app.particle.initializer;

import app.particle.system.Particle;

import java.util.Random;

public class SizeModifier implements ParticleInitializer {
	public float minValue;
	public float maxValue;

	public SizeModifier(float min, float max) {
		this.minValue = min;
		this.maxValue = max;
	}

	@Override
	public void apply(Particle p, Random r) {
		float rotationSpeed = r.nextFloat() * (this.maxValue - this.minValue) + this.minValue;
		p.rotationSpeed = rotationSpeed;
	}
}
