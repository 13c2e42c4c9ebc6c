package com.mivorio.dev691939.app714846;

/**
 * Container of items addressed by index.
 * 
 */
public interface ItemContainer {
   /**
    * ItemArray returns null from get and ignores set when the index is out of range.
    */
   Item get(int index);
   void set(int index, Item item);
}
