/*
 * Gives a particle an acceleration vector. The magnitude is uniform in [minAcceleration,
 * maxAcceleration) and the angle is a whole degree in [minAngle, maxAngle), or exactly minAngle
 * when the two match. Cosine and sine then split the magnitude into X and Y.
 */
package app.particle.initializer;

import app.particle.system.Particle;

import java.util.Random;

public class ScaleModifier implements ParticleInitializer {
	public float minAcceleration;
	public float maxAcceleration;
	public int minAngle;
	public int maxAngle;

	public ScaleModifier(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
		this.minAcceleration = minAcceleration;
		this.maxAcceleration = maxAcceleration;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
	}

	@Override
	public void apply(Particle p, Random r) {
		int currAngle;
		if (this.maxAngle != this.minAngle) {
			// If maxAngle is below minAngle, the bound is negative and nextInt throws
			// IllegalArgumentException.
			currAngle = r.nextInt(this.maxAngle - this.minAngle) + this.minAngle;
		} else {
			currAngle = this.minAngle;
		}
		double angle = (float) currAngle;

		float currAcceleration = r.nextFloat() * (this.maxAcceleration - this.minAcceleration) + this.minAcceleration;
		// Degrees become radians before the acceleration is split into axes: 90 degrees at 2 gives
		// accelerationX ≈ 0 and accelerationY = 2.
		float angleRadian = (float) (angle * Math.PI / 180.0f);
		p.accelerationX = (float) (Math.cos(angleRadian) * currAcceleration);
		p.accelerationY = (float) (Math.sin(angleRadian) * currAcceleration);
	}
}
