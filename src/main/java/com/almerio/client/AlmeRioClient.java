/*
 * Client-only entry point for the mod; its initializer runs no setup of its own.
 */
package com.almerio.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AlmeRioClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
