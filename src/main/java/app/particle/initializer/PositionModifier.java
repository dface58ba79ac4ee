package app.particle.initializer;

import app.particle.system.Particle;

import java.util.Random;

public class PositionModifier implements ParticleInitializer {
    public float minX, maxX;
    public float minY, maxY;

    public PositionModifier(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;

        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void apply(Particle p, Random r) {
        // X and Y are drawn independently, each uniform in its own [min, max) range, so the
        // velocities fill a rectangle.
        float speedX = r.nextFloat() * (this.maxX - this.minX) + this.minX;
        p.speedX = speedX;
        float speedY = r.nextFloat() * (this.maxY - this.minY) + this.minY;
        p.speedY = speedY;
    }
}
