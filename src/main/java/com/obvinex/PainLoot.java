package com.obvinex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Серверная точка входа мода.
 * Мод ничего не регистрирует — вся логика работает через миксин.
 */
public class PainLoot implements ModInitializer {

    public static final String MOD_ID = "painloot";
    /**
     * The logger is named after the mod id, so its output is tagged painloot.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[PainLoot] Симулятор мазохиста загружен! Получай урон — получай лут!");
    }
}
