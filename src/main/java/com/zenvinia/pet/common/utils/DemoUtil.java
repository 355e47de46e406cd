package com.zenvinia.pet.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample data for models that have no server source yet.
 */
public class DemoUtil {

    private static final String DEMO_IMAGE_URL = "https://img.sample-pet.example/demo.png";

    public static String getDemoImageUrl() {
        return DEMO_IMAGE_URL;
    }

    /**
     * count new instances made with the class's public no-argument constructor.
     */
    public static <T> List<T> getDemoList(Class<T> clazz, int count) {
        List<T> list = new ArrayList<>(count);
        try {
            for (int i = 0; i < count; i++) {
                list.add(clazz.getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor", e);
        }
        return list;
    }
}
