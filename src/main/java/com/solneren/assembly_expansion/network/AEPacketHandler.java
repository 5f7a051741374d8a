package com.solneren.assembly_expansion.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Both messages go from the client to the server.
 */
public class AEPacketHandler {
    private static final String PROTOCOL = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("assembly_expansion", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private static int packetId = 0;

    /**
     * Called once from the mod constructor. The handlers return true so the packet is marked
     * handled; PacketUpdateRedstone does not mark it itself.
     */
    public static void register() {
        INSTANCE.messageBuilder(PacketUpdateConfig.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketUpdateConfig::toBytes)
                .decoder(PacketUpdateConfig::new)
                .consumerNetworkThread(PacketUpdateConfig::handle)
                .add();

        INSTANCE.messageBuilder(PacketUpdateRedstone.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketUpdateRedstone::toBytes)
                .decoder(PacketUpdateRedstone::new)
                .consumerNetworkThread(PacketUpdateRedstone::handle)
                .add();
    }

    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }
}
