package net.minecraft.world.entity;

import java.util.Locale;

/**
 * Stand-in for Minecraft's Entity: a position and a motion.
 */
public class Entity {

    private double x, y, z;
    private double deltaX, deltaY, deltaZ;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setDeltaMovement(double deltaX, double deltaY, double deltaZ) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaZ = deltaZ;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "at %.2f %.2f %.2f moving %.2f %.2f %.2f", x, y, z, deltaX, deltaY, deltaZ);
    }
}
