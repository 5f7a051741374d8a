// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public interface RecipeSerializer<T extends Recipe<?>> {
    T m_6729_(ResourceLocation id, JsonObject json); // fromJson

    @Nullable
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf); // fromNetwork

    void m_6178_(FriendlyByteBuf buf, T recipe); // toNetwork
}
