// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

/** Shared properties of a fluid's source and flowing forms. */
public class FluidType {
    public static final int BUCKET_VOLUME = 1000;

    private final String descriptionId;
    private Object renderProperties;

    public FluidType(Properties properties) {
        // Only the description id is kept; Forge's FluidType also stores the motion, density,
        // temperature, viscosity and other Properties values, which this stub drops.
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** Client hook: a fluid type hands its IClientFluidTypeExtensions to the consumer. */
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    /** What initializeClient handed over (asked once), or null; read by IClientFluidTypeExtensions.of. */
    public Object getRenderPropertiesInternal() {
        // Forge calls initializeClient once from the constructor on the client; this stub waits
        // for the first read.
        if (renderProperties == null) initializeClient(ext -> renderProperties = ext);
        return renderProperties;
    }

    public static final class Properties {
        private String descriptionId;
        private double motionScale = 0.014;
        private boolean canPushEntity = true;
        private boolean canSwim = true;
        private boolean canDrown = false;
        private float fallDistanceModifier = 0.5F;
        private int lightLevel = 0;
        private int density = 1000;
        private int temperature = 300;
        private int viscosity = 1000;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties motionScale(double motionScale) {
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

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }
    }
}
