package com.obvinex.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Клиентская точка входа — мод ничего не добавляет на клиенте.
 */
public class PainLootClient implements ClientModInitializer {

    /**
     * Left empty because the client side registers nothing.
     */
    @Override
    public void onInitializeClient() {
    }
}
