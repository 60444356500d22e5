package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import app.cache.pool.FactoryPools;
import app.cache.pool.ListFactory;
import app.cache.pool.ListResetter;
import app.cache.pool.PoolableBase;
import app.multikey.MultiClassKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    static class Item implements FactoryPools.Poolable {
        final PoolableBase.PoolableState state = new PoolableBase.PoolableState();

        @Override
        public PoolableBase getStateHolder() {
            return state;
        }
    }

    @Test
    public void releasedObjectComesBackUnreleased() {
        Pools.Pool<Item> pool = FactoryPools.create(2, Item::new);
        Item item = pool.acquire();
        pool.release(item);
        assertTrue(item.state.released);
        assertSame(item, pool.acquire());
        assertFalse(item.state.released);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void releasedListComesBackEmpty() {
        Pools.Pool<List<String>> pool = new FactoryPools.FactoryPool<List<String>>(
                new Pools.SimplePool<List<String>>(2), new ListFactory(), new ListResetter());
        List<String> list = pool.acquire();
        list.add("a");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void releasedStateThrows() {
        Pools.Pool<Item> pool = FactoryPools.create(2, Item::new);
        Item item = pool.acquire();
        item.state.release();
        pool.release(item);
        IllegalStateException e = assertThrows(IllegalStateException.class, item.state::release);
        assertEquals("Already released", e.getMessage());
    }

    @Test
    public void keysWithNullThirdAreEqualUntilTheThirdDiffers() {
        MultiClassKey a = new MultiClassKey(String.class, Integer.class, null);
        MultiClassKey b = new MultiClassKey(String.class, Integer.class, null);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.third = Long.class;
        assertNotEquals(a, b);
        assertNotEquals(b, a);
    }
}
