package com.mivorio.dev691939.app714846;

/**
 * An entry of an ItemContainer.
 */
public interface Item {
}
