/*
 * Stores items in a lazily allocated array of fixed capacity; get reads only below size, and set
 * ignores indexes outside 0 to capacity-1, so gaps read back as null.
 */
package com.mivorio.dev691939.app714846;

import java.util.Arrays;

/**
 * Item container with a fixed capacity that allows gaps between index values; indexes outside the capacity are ignored.
 * 
 */
public final class ItemArray implements ItemContainer {
   private int capacity;
   private Item[] items;
   /**
    * One past the highest index ever set to a non-null item; setting null later does not shrink
    * it.
    */
   private int size;

   public ItemArray() {
      this(10);
   }

   /**
    * A capacity of zero or less makes every set return early, so the array is never allocated.
    */
   public ItemArray(int initialCapacity) {
      capacity = initialCapacity;
   }

   @Override
   public final Item get(int index) {
      if (index < 0 || index >= size || items == null) {
         return null;
      }
      return items[index];
   }

   @Override
   public void set(int index, Item item) {
      // With capacity 4, set(2, x) allocates the array and makes size 3; get(1) then gives null,
      // and get(3) gives null because 3 >= size.
      if (index < 0 || index >= capacity) {
         return;
      }
      if (items == null) {
         items = new Item[capacity];
      }
      items[index] = item;
      if (item != null && index >= size) {
         size = index + 1;
      }
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o == null) {
         return false;
      }
      if (!getClass().equals(o.getClass())) {
         return false;
      }

      ItemArray that = (ItemArray) o;
      // Capacity is not compared, only size and the array contents.
      return EqualsUtil.areEqual(size, that.size) && Arrays.equals(items, that.items);
   }

   @Override
   public int hashCode() {
      int result = 23;
      result = HashCodeUtil.hash(result, size);
      result = HashCodeUtil.hash(result, items);
      return result;
   }
   
   @Override
   public String toString() {
      String text = getClass().getName() + "{";
      for (int i = 0; i < size; ++i) {
         if (i > 0) {
            text += ", ";
         }
         if (items[i] == null) {
            text += i + ":null";
         } else {
            text += i + ":" + items[i].toString();
         }
      }
      text += "}";
      return text;
   }
}
