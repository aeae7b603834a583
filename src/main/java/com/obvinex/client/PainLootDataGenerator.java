package com.obvinex.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Стаб для генератора данных — мод не требует генерации ресурсов.
 */
public class PainLootDataGenerator implements DataGeneratorEntrypoint {

    /**
     * Empty on purpose, since this entry point generates no resources.
     */
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // Генерация данных не требуется
    }
}
