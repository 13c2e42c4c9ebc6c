/*
 * Checks two unrelated pieces: ItemArray's fixed-capacity slots with gaps, equality and hash code,
 * and the Glide configuration found through the manifest.
 */
package com.mivorio.dev691939.app714846;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ItemArrayAndGlideTest {
    private static final Item FIRST = new Item() {
        @Override public String toString() { return "first"; }
    };
    private static final Item FOURTH = new Item() {
        @Override public String toString() { return "fourth"; }
    };

    private static ItemArray itemsAt0And3() {
        ItemArray items = new ItemArray(5);
        items.set(0, FIRST);
        items.set(3, FOURTH);
        // Index 7 lies past the capacity of 5; the assertions below show that nothing is stored
        // there and that it leaves no trace in toString.
        items.set(7, FIRST);
        return items;
    }

    @Test
    public void itemArrayKeepsGapsWithinItsCapacity() {
        ItemArray items = itemsAt0And3();
        assertSame(FIRST, items.get(0));
        assertSame(FOURTH, items.get(3));
        assertNull(items.get(1));
        assertNull(items.get(4));
        assertNull(items.get(7));
        // toString lists slots only up to the highest filled index, so the empty slot 4 is left
        // out.
        assertEquals(ItemArray.class.getName() + "{0:first, 1:null, 2:null, 3:fourth}", items.toString());

        assertEquals(itemsAt0And3(), items);
        assertEquals(itemsAt0And3().hashCode(), items.hashCode());
        ItemArray other = itemsAt0And3();
        other.set(3, FIRST);
        assertNotEquals(other, items);
        // For these two arrays, changing one slot must change the hash code as well as equality.
        assertNotEquals(other.hashCode(), items.hashCode());
    }

    @Test
    public void glideFindsTheConfigurationInTheManifestAndDecodesArgb8888() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // getDeclaredMethod and setAccessible reach getDecodeFormat, which the test does not call
        // directly.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
