package com.almerio;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlmeRio implements ModInitializer {
	public static final String MOD_ID = "almerio";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Only logs; all tracking setup runs in the client initializer AlmeRioMod.
		LOGGER.info("Hello Fabric world!");
	}
}
