// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

// One entry of the damage_type data registry: {"message_id": ..., "exhaustion": ..., ...}.
public class DamageType {
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public static DamageType fromJson(JsonObject json) {
        return new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
    }

    public String msgId() {
        return msgId;
    }

    public float exhaustion() {
        return exhaustion;
    }
}
