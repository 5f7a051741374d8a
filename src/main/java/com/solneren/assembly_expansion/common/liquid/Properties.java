/*
 * Mutable builder holding the defaults for a FluidObject. Each setter assigns one or two fields
 * and returns this for chaining, and the fields are package-private so FluidObject reads them
 * directly. hasBlock and hasBucket can only switch their flag on.
 */
package com.solneren.assembly_expansion.common.liquid;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class Properties {
    /**
     * Null makes FluidObject build the id from the fluid name.
     */
    @Nullable String descriptionId = null;
    /**
     * Stored as text and parsed in FluidObject's constructor. A "0x" or "#" prefix is optional,
     * and the digits must be hex that fits in 32 bits.
     */
    String color = "0xFFFFFFFF";
    String renderType = "translucent";
    /**
     * Defaults reuse the water textures, so a fluid without setNewTexture differs only by tint.
     */
    ResourceLocation still = new ResourceLocation("block/water_still");
    ResourceLocation flow = new ResourceLocation("block/water_flow");
    int density = 1000;
    int viscosity = 1000;
    int levelDecreasePerBlock = 1;
    int slopeFindDistance = 4;
    int lightLevel = 0;
    int temperature = 300;
    int tickRate = 5;
    boolean hasBlock = false;
    boolean hasBucket = false;
    boolean canPushEntity = true;
    boolean canSwim = true;
    boolean canDrown = true;
    double motionScale = 0.014;
    float fallDistanceModifier = 0.5f;
    /**
     * Both values go straight to the shader fog start and end while the camera is in this fluid.
     */
    float fogNear = 0f;
    float fogFar = 12f;

    public Properties() {}

    /**
     * The first argument sets fogNear and the second sets fogFar.
     */
    public Properties fogDistance(float nearDist, float fogFar) {
        this.fogNear = nearDist;
        this.fogFar = fogFar;
        return this;
    }

    public Properties density(int density) {
        this.density = density;
        return this;
    }

    public Properties setRenderType(String renderType) {
        this.renderType = renderType;
        return this;
    }

    public Properties viscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Properties tickRate(int tickRate) {
        this.tickRate = tickRate;
        return this;
    }

    public Properties descriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
        return this;
    }

    /**
     * Not checked here; a bad string only fails later, when FluidObject parses it.
     */
    public Properties setColor(String color) {
        this.color = color;
        return this;
    }

    /**
     * Takes no argument; once called on an instance it cannot be turned off.
     */
    public Properties hasBlock() {
        this.hasBlock = true;
        return this;
    }

    public Properties hasBucket() {
        this.hasBucket = true;
        return this;
    }

    public Properties levelDecreasePerBlock(int levelDecreasePerBlock) {
        this.levelDecreasePerBlock = levelDecreasePerBlock;
        return this;
    }

    public Properties slopeFindDistance(int slopeFindDistance) {
        this.slopeFindDistance = slopeFindDistance;
        return this;
    }

    /**
     * Replaces the still and flowing textures together.
     */
    public Properties setNewTexture(ResourceLocation still, ResourceLocation flow) {
        this.still = still;
        this.flow = flow;
        return this;
    }

    public Properties temperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public Properties motionScale (double motionScale) {
        this.motionScale = motionScale;
        return this;
    }

    public Properties canPushEntity(boolean canPushEntity) {
        this.canPushEntity = canPushEntity;
        return this;
    }

    public Properties canSwim(boolean canSwim) {
        this.canSwim = canSwim;
        return this;
    }

    public Properties canDrown(boolean canDrown) {
        this.canDrown = canDrown;
        return this;
    }

    public Properties fallDistanceModifier(float fallDistanceModifier) {
        this.fallDistanceModifier = fallDistanceModifier;
        return this;
    }

    public Properties lightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
        return this;
    }
}
