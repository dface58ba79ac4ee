package app.particle.initializer;

import app.particle.system.Particle;

import java.util.Random;

public class ScaleModifier implements ParticleInitializer {
	public float minSpeed;
	public float maxSpeed;
	public int minAngle;
	public int maxAngle;

	public ScaleModifier(float speedMin, float speedMax, int minAngle, int maxAngle) {
		this.minSpeed = speedMin;
		this.maxSpeed = speedMax;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
	}

	@Override
	public void apply(Particle p, Random r) {
		int currAngle;
		// Angles are whole degrees in [minAngle, maxAngle). nextInt needs a positive bound, so a
		// maxAngle below minAngle throws.
		if (this.maxAngle != this.minAngle) {
			currAngle = r.nextInt(this.maxAngle - this.minAngle) + this.minAngle;
		} else {
			currAngle = this.minAngle;
		}
		double angle = (float) currAngle;

		float currSpeed = r.nextFloat() * (this.maxSpeed - this.minSpeed) + this.minSpeed;
		// Degrees become radians before the speed is split into axes: 90 degrees at speed 2 gives
		// speedX ≈ 0 and speedY = 2.
		float angleRadian = (float) (angle * Math.PI / 180.0f);
		p.speedX = (float) (Math.cos(angleRadian) * currSpeed);
		p.speedY = (float) (Math.sin(angleRadian) * currSpeed);
	}
}
