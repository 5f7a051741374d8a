/*
 * Contract for a device whose config is kept per config type and world direction, while side modes
 * are addressed by UI index.
 */
package com.solneren.assembly_expansion.api;

import com.solneren.assembly_expansion.api.side_config.ConfigMode;

import java.util.Map;

import net.minecraft.core.Direction;

public interface IConfigurableDevice {
    Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> getConfigMap();

    int getDeviceSideMode(int uiSide);
    void setDeviceSideMode(int uiSide, int mode);

    void refreshCaps();
}
