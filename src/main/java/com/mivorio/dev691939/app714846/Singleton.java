/*
 * INSTANCE is built only when SingletonHolder is first initialized, and the private constructor
 * blocks other instances.
 */
package com.mivorio.dev691939.app714846;

public final class Singleton {
    
    private Singleton() {
    }
    
    static final class SingletonHolder {
        public static final Singleton INSTANCE = new Singleton();
    }

}
